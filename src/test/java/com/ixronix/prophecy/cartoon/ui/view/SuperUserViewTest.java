package com.ixronix.prophecy.cartoon.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperUserViewTest {

    @Test
    public void inflatesItsLayoutWithTheStyledBoldText() {
        SuperUserView view = new SuperUserView(RuntimeEnvironment.getApplication());
        BoldTextView text = (BoldTextView) view.getChildAt(0);
        assertEquals("天空女孩", text.getText().toString());
        assertTrue(text.isFocused());
        assertEquals(1.2f, text.strokeWidth, 0.001f);
    }
}
