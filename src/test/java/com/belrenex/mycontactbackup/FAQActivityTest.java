/*
 * Robolectric tests for the FAQ screen, opened the way a user opens it: a settings screen is
 * built, its FAQ text is clicked and the intent it starts launches the FAQ activity. One test
 * checks that the sticky list is built from the question and answer arrays and that tapping a
 * header opens and then closes its answer; it also checks the version footer and the back button.
 * The other test checks the support button's mail intent and the dialog shown when no network is
 * active.
 */
package com.belrenex.mycontactbackup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.belrenex.mycontactbackup.model.FAQQuestion;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import se.emilsjolander.stickylistheaders.WrapperView;

@RunWith(RobolectricTestRunner.class)
public class FAQActivityTest {

    private static FAQActivity openFromSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.txtFAQ.performClick();
        FAQActivity faq = Robolectric.buildActivity(FAQActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Runs the work posted to the main looper, such as the list layout, before the tests
        // inspect the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return faq;
    }

    @Test
    public void headerClickExpandsItsAnswerAndASecondCollapsesIt() {
        FAQActivity faq = openFromSettings();
        String[] questions = faq.getResources().getStringArray(R.array.sss_questions);
        StickyListHeadersAdapter adapter = ((StickyListHeadersListView) faq.stckListViewFAQ).getAdapter();
        FAQQuestion first = (FAQQuestion) adapter.getItem(0);
        assertEquals(questions[0], first.getQuestion());
        assertEquals(faq.getResources().getStringArray(R.array.sss_answers)[0], first.getAnswer());
        assertEquals(questions.length, adapter.getCount());
        // Every entry starts collapsed.
        assertTrue(faq.stckListViewFAQ.isHeaderCollapsed(0));

        // Each child of the wrapped list is a WrapperView that holds the header view and the item
        // view of one entry.
        WrapperView row = (WrapperView) faq.stckListViewFAQ.getWrappedList().getChildAt(0);
        assertEquals(questions[0], ((TextView) row.getHeader().findViewById(R.id.txt_header)).getText().toString());
        row.getHeader().performClick();
        // Idling lets the expand or collapse work posted by the click finish before the asserts
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isExpanded());
        assertFalse(faq.stckListViewFAQ.isHeaderCollapsed(0));
        assertEquals(View.VISIBLE, row.getItem().getVisibility());

        row.getHeader().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isExpanded());
        assertTrue(faq.stckListViewFAQ.isHeaderCollapsed(0));

        TextView footer = faq.findViewById(R.id.txtVersion);
        // The footer joins the app name, its version and a string resource, so this assert depends
        // on the built version name.
        assertEquals("MC Backup 1.0 " + faq.getString(R.string.appCompanyAndVersionFAQ), footer.getText().toString());
        faq.ibtnBack.performClick();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void supportMailsWithANetworkAndOffersConnectWithout() {
        FAQActivity faq = openFromSettings();
        faq.ibtnSupport.performClick();
        Intent mail = shadowOf(faq).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("message/rfc822", mail.getType());
        assertEquals(faq.getString(R.string.contact_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail body carries the app version followed by the device details.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("\nVersion : 1.0\nDevice Brand : "));

        // A null active network makes the screen treat the device as offline.
        shadowOf((ConnectivityManager) faq.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        faq.ibtnSupport.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The button labels are compared as literal English text, so this assumes the default test
        // locale.
        assertEquals("Try", dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getText().toString());
        assertEquals("Cancel", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // The positive button opens the system settings screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(faq).getNextStartedActivity().getAction());
    }
}
