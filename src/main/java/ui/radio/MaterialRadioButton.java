/*
 * Radio button that can take its tint from the Material theme. The constructor wraps the context
 * in the Material theme overlay, applies any explicit buttonTint and records the
 * useMaterialThemeColors flag. onAttachedToWindow then applies the theme tint, which is built from
 * theme colours on first use and cached in themeTintList.
 */
package ui.radio;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.lorviza.cncalarms.R;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

public final class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Four state sets in a fixed order, which the colors array in getMaterialThemeColorsTintList
     * follows index by index. A ColorStateList picks the first set that matches the view's state,
     * so the order matters.
     */
    public static final int[][] STATE_SETS = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -16842912}, new int[]{-16842910, android.R.attr.state_checked}, new int[]{-16842910, -16842912}};
    /**
     * Built lazily on the first call and reused on every later call.
     */
    public ColorStateList themeTintList;
    public boolean useThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet);
        // getContext returns the wrapped context, so the attributes below resolve against the
        // overlay theme.
        Context context2 = getContext();
        TypedArray typedArray = ThemeEnforcement.obtainStyledAttributes(context2, attributeSet, com.google.android.material.R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        // An explicit button tint is applied only when the attribute is present.
        if (typedArray.hasValue(com.google.android.material.R.styleable.MaterialRadioButton_buttonTint)) {
            CompoundButtonCompat.setButtonTintList(this, MaterialResources.getColorStateList(context2, typedArray, com.google.android.material.R.styleable.MaterialRadioButton_buttonTint));
        }
        // The flag is only recorded; the theme tint is applied later, in onAttachedToWindow().
        this.useThemeColors = typedArray.getBoolean(com.google.android.material.R.styleable.MaterialRadioButton_useMaterialThemeColors, false);
        // Recycled only after both attributes are read; the array must not be used after this.
        typedArray.recycle();
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.themeTintList == null) {
            int[][] stateSets = STATE_SETS;
            int[] colors = new int[stateSets.length];
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, R.attr.colorSurface);
            // Each colour is a theme colour layered over colorSurface at the given alpha. The
            // first set, enabled and checked, gets colorControlActivated at full strength, the
            // second gets colorOnSurface at 54%, and the last two get it at 38%.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            this.themeTintList = new ColorStateList(stateSets, colors);
        }
        return this.themeTintList;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // apply the theme tint only when no tint was set explicitly
        if (this.useThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean useThemeColors) {
        this.useThemeColors = useThemeColors;
        // Passing false sets the tint to null, which also removes any tint given through
        // buttonTint.
        CompoundButtonCompat.setButtonTintList(this, useThemeColors ? getMaterialThemeColorsTintList() : null);
    }
}
