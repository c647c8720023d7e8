/*
 * Inflates the VIP settings layout and drives three of its CustomButton steppers by clicking their
 * child views. Width's plus and minus are checked against the bounds and step: the change listener
 * is expected to hear every click, even one that leaves the value unchanged, but not values set
 * directly through setValueString. setValue on the time stepper is expected to clamp. Taps on the
 * value toggle only a switchable button and reach its middle listener.
 */
package com.milelia.emsfit.zcontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.milelia.emsfit.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The stepper's value as the user presses it, with the bounds and step its layout gives it (the
 * VIP settings screen: pulse width 50..400 in steps of 10, training time 1..20, not switchable).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomButtonTest {

    private View settings;

    @Before
    public void inflate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before inflating so the layout's views resolve their styled attributes
        // from AppTheme.
        activity.setTheme(R.style.AppTheme);
        // No parent is given, so the view is not attached and is only searched with findViewById.
        settings = LayoutInflater.from(activity).inflate(R.layout.activity_vip_setting, null);
    }

    private static String shown(CustomButton button) {
        return ((TextView) button.findViewById(R.id.custom_value)).getText().toString();
    }

    @Test
    public void plusAndMinusMoveByTheStepAndStopAtTheBounds() {
        CustomButton width = settings.findViewById(R.id.pauseWidth);
        List<String> changes = new ArrayList<>();
        // Records "old->new" per click. For example, plus at 400 gives "400->400", so the listener
        // fires at the bound too.
        width.setmNumberChangeListener((value, oldValue) -> changes.add(oldValue + "->" + value));
        List<Integer> seenByPlus = new ArrayList<>();
        // The increase listener reads getValue after the step is applied: 390 plus 10 gives 400,
        // then the bound keeps it at 400.
        width.setIncreaseClickListener(v -> seenByPlus.add(width.getValue()));
        View plus = width.findViewById(R.id.custom_increase);
        View minus = width.findViewById(R.id.custom_decrease);

        // setValueString does not notify: the changes list starts at "390->400", and after "60" is
        // set the next entry is "60->50".
        width.setValueString("390");
        plus.performClick();
        plus.performClick();
        assertEquals("400", shown(width));
        assertEquals(List.of(400, 400), seenByPlus);

        width.setValueString("60");
        minus.performClick();
        minus.performClick();
        assertEquals("50", shown(width));
        assertEquals(50, width.getValue());
        assertEquals(List.of("390->400", "400->400", "60->50", "50->50"), changes);

        CustomButton time = settings.findViewById(R.id.trainingTime);
        time.setValue(0);
        // Out-of-range values clamp to 1 and 20, and time shows two digits ("01").
        assertEquals("01", shown(time));
        time.setValue(35);
        assertEquals("20", shown(time));
    }

    @Test
    public void aTapOnTheValueSwitchesTheButtonOnlyWhereItIsSwitchable() {
        CustomButton frequency = settings.findViewById(R.id.setFrequency);
        CustomButton time = settings.findViewById(R.id.trainingTime);
        List<View> taps = new ArrayList<>();
        frequency.setMiddleClickListener(taps::add);
        time.setMiddleClickListener(taps::add);

        // Each tap flips the enabled state, true then false, and reaches the middle listener both
        // times.
        frequency.findViewById(R.id.custom_value).performClick();
        assertTrue(frequency.isEnable());
        frequency.findViewById(R.id.custom_value).performClick();
        assertFalse(frequency.isEnable());
        assertEquals(2, taps.size());

        // On time, which is not switchable, the tap neither enables it nor reaches its middle
        // listener, so the count stays at 2.
        time.findViewById(R.id.custom_value).performClick();
        assertFalse(time.isEnable());
        assertEquals(2, taps.size());
    }
}
