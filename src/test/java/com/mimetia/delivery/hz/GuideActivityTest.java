/*
 * Robolectric test of the guide screen: three pages with one dot each, a red dot that follows the
 * current page, and an enter button on the last page that starts MainActivity, stores "guide" as
 * true and finishes.
 */
package com.mimetia.delivery.hz;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.view.View;
import android.widget.RelativeLayout;
import com.mimetia.delivery.hz.utils.SharedPrefsUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void threePagesDotsFollowLastPageEntersMain() {
        GuideActivity guide = Robolectric.setupActivity(GuideActivity.class);
        Support.idle();
        assertEquals(3, guide.mVpGuide.getAdapter().getCount());
        assertEquals(3, guide.mLlPointGroup.getChildCount());
        // Distance between neighbouring dots, the step the red dot moves for each page.
        int spacing = guide.mLlPointGroup.getChildAt(1).getLeft() - guide.mLlPointGroup.getChildAt(0).getLeft();
        assertTrue(spacing > 0);

        guide.mVpGuide.setCurrentItem(2, false);
        Support.idle();
        // On page 2 the red dot's left margin must be exactly 2 × spacing, with the button shown
        // and the dots hidden.
        assertEquals(2 * spacing, ((RelativeLayout.LayoutParams) guide.mPointRed.getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, guide.mBtInto.getVisibility());
        assertEquals(View.INVISIBLE, guide.mRlPointRoot.getVisibility());
        // Leaving the last page hides the button and shows the dots again.
        guide.mVpGuide.setCurrentItem(1, false);
        assertEquals(View.INVISIBLE, guide.mBtInto.getVisibility());
        assertEquals(View.VISIBLE, guide.mRlPointRoot.getVisibility());

        guide.mVpGuide.setCurrentItem(2, false);
        guide.mBtInto.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue((Boolean) SharedPrefsUtil.get(guide, "guide", false));
        assertTrue(guide.isFinishing());
    }
}
