package app.alarms;

/**
 * Fields available for search filtering.
 *
 * Each field has a label used as its string form.
 */
public  enum SearchField {
    AlarmCode("Alarm Code"),
    Description("Description"),
    Content("Content"),
    QuickTip("Quick Tip"),
    All("All");

    public String label = "";

    private SearchField(String label) {
        this.label = label;
    }

    /**
     * Returns label, so string conversion shows "Quick Tip" instead of the constant name QuickTip.
     */
    @Override
    public String toString() {
        return label;
    }
}
