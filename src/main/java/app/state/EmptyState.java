package app.state;

/**
 * The saved state with no parent state, SavedStateBase.EMPTY_STATE.
 */
public final class EmptyState extends SavedStateBase {
}
