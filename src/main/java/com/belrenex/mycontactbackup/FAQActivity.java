/*
 * Shows a help screen of questions and answers read from two string arrays paired by index, each
 * answer hidden under its question header in an expandable sticky-header list, with a footer line
 * giving the app name and installed version. Each FAQQuestion's expanded flag is the shared state:
 * onCreate starts every entry collapsed, onHeaderClick flips the flag along with the list's expand
 * or collapse call and animates the header arrow, and onStickyHeaderChanged sets the arrow of a
 * newly sticky header from that same flag. The support button checks connectivity, then either
 * opens a mail app with a prefilled feedback message or shows a dialog offering settings, cancel
 * or retry.
 */
package com.belrenex.mycontactbackup;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belrenex.mycontactbackup.adapter.FAQListAdapter;
import com.belrenex.mycontactbackup.model.FAQQuestion;
import com.belrenex.mycontactbackup.utils.CommonConstants;
import com.belrenex.mycontactbackup.utils.StickyExpandableAnimationExecutor;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Registers itself on its own list for header clicks and sticky-header changes, so both callbacks
 * look up entries by the adapter's item position.
 */
public class FAQActivity  extends AppCompatActivity implements StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderChangedListener{

    /**
     * These fields are filled by ButterKnife.bind in onCreate through FAQActivity_ViewBinding,
     * which writes them directly and nulls them on unbind, so they must stay non-private and are
     * null before binding.
     */
    @BindView(R.id.rel_faq)
    RelativeLayout relFAQ;
    @BindView(R.id.stcklistview_faq)
    ExpandableStickyListHeadersListView stckListViewFAQ;
    @BindView(R.id.ibtn_back)
    ImageButton ibtnBack;
    @BindView(R.id.ibtn_support)
    ImageButton ibtnSupport;
    @BindView(R.id.tlbr_faq)
    Toolbar tlbrFAQ;

    /**
     * Created once in onCreate; its FAQQuestion items carry the expanded flag that both header
     * callbacks read and the click callback writes.
     */
    private FAQListAdapter faqListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        // Must run before any bound field is used, such as the toolbar passed to
        // setSupportActionBar next.
        ButterKnife.bind(this);
        setSupportActionBar(tlbrFAQ);
        List<FAQQuestion> arrFaqQuestion = new ArrayList<>();
        String appVersionName = "";
        String[] arrSSSQuestions = getResources().getStringArray(R.array.sss_questions);
        String[] arrSSSAnswers = getResources().getStringArray(R.array.sss_answers);
        // The answers array needs at least as many entries as the questions array or this loop
        // throws ArrayIndexOutOfBoundsException; extra answers are ignored.
        for (int i=0; i<arrSSSQuestions.length; i++) {
            // Each entry gets its index as id and starts with expanded false, which the collapse
            // loop below brings the list into line with.
            FAQQuestion question = new FAQQuestion(i, arrSSSQuestions[i], arrSSSAnswers[i], false);
            arrFaqQuestion.add(question);
        }
        try {
            // If the lookup throws, the version keeps its initial value and the footer still shows
            // the app name and suffix around it.
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        faqListAdapter = new FAQListAdapter(this, arrFaqQuestion);
        stckListViewFAQ.setAnimExecutor(new StickyExpandableAnimationExecutor());
        // Inflated without a parent and added before setAdapter, the order a plain ListView needs
        // on older platform releases.
        View faqFooterView = getLayoutInflater().inflate(R.layout.faq_list_footer, null, false);
        TextView txtAppCompanyAndVersion = faqFooterView.findViewById(R.id.txtVersion);
        txtAppCompanyAndVersion.setText(getResources().getString(R.string.app_name) + " " + appVersionName + " " + getResources().getString(R.string.appCompanyAndVersionFAQ));
        stckListViewFAQ.addFooterView(faqFooterView);
        stckListViewFAQ.setAdapter(faqListAdapter);
        stckListViewFAQ.setOnHeaderClickListener(this);
        stckListViewFAQ.setOnStickyHeaderChangedListener(this);
        // Collapses the header of every item so all answers start hidden, matching the expanded
        // false each FAQQuestion was built with.
        for (int i = 0; i < faqListAdapter.getCount(); i++) {
            stckListViewFAQ.collapse(faqListAdapter.getHeaderId(i));
        }
        ibtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ibtnSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnSupportClick();
            }
        });
    }

    /**
     * Same package lookup as in onCreate, returning the initial value when the package name is not
     * found.
     */
    public String getAppVersion() {
        String appVersionName = "";
        try {
            appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /**
     * Static, so it needs no activity; the text begins with three blank lines and a dashed
     * separator, then lists the app name, the given version, Build brand and model, and one line
     * joining codename, release and SDK level with spaces.
     */
    public static String generateMailBody(String appVersion) {
        StringBuilder mailBody = new StringBuilder();
        mailBody.append("\n\n\n-----------------\n");
        mailBody.append("App Name : MC Backup");
        mailBody.append("\nVersion : ").append(appVersion);
        mailBody.append("\nDevice Brand : ").append(Build.BRAND);
        mailBody.append("\nDevice Model : ").append(Build.MODEL);
        mailBody.append("\nDevice Version : ").append(Build.VERSION.CODENAME).append(" ")
                .append(Build.VERSION.RELEASE).append(" ")
                .append(Build.VERSION.SDK_INT);
        return mailBody.toString();
    }

    /**
     * Addresses the contact_email resource, uses the app name as subject and appends the device
     * details after the mail_body text; EXTRA_EMAIL must be a String array, and the message/rfc822
     * type asks the chooser for apps that handle email.
     */
    public Intent getFeedbackMailIntent() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{getString(R.string.contact_email)});
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        String appVersion = getAppVersion();
        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.mail_body) + generateMailBody(appVersion));
        intent.setType("message/rfc822");
        return intent;
    }

    /**
     * True only when an active network exists and reports both connected and available; a null
     * ConnectivityManager or no active network yields false.
     */
    public boolean checkForNetConnection() {
        boolean isConnected = false;
        boolean isAvailable = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo info = connectivityManager.getActiveNetworkInfo();
            if (info != null) {
                isConnected = info.isConnected();
                isAvailable = info.isAvailable();
            }
        }
        return isConnected && isAvailable;
    }

    /**
     * Offline, the dialog's Connect opens system settings, Cancel dismisses it and Try runs this
     * method again, which shows a fresh dialog if still offline; online, a missing mail app is
     * caught and reported with a long toast.
     */
    public void btnSupportClick() {
        if(checkForNetConnection()) {
            try {
                startActivity(getFeedbackMailIntent());
                overridePendingTransition(R.anim.slide_in_top, R.anim.slide_in_top);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), getString(R.string.mail_sent_error), Toast.LENGTH_LONG).show();
            }
        } else {
            // Declared final so the Cancel listener below can refer to it.
            final AlertDialog dlgNetworkStatus = new AlertDialog.Builder(this).create();
            dlgNetworkStatus.setIcon(R.drawable.icon_alert);
            dlgNetworkStatus.setTitle("MC Backup");
            dlgNetworkStatus.setMessage("\nPlease check for network connection!\n");
            dlgNetworkStatus.setButton(AlertDialog.BUTTON_POSITIVE, "Connect", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                }
            });
            dlgNetworkStatus.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dlgNetworkStatus.dismiss();
                }
            });
            dlgNetworkStatus.setButton(AlertDialog.BUTTON_NEUTRAL, "Try", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    btnSupportClick();
                }
            });
            dlgNetworkStatus.show();
        }
    }

    /**
     * The question's flag picks collapse or expand and is flipped right after, so it keeps
     * mirroring the list. One animator runs the arrow from 180 to 0 degrees: start() plays that
     * when collapsing, reverse() plays 0 to 180 when expanding, which matches the rotation
     * onStickyHeaderChanged sets for each state.
     */
    @Override
    public void onHeaderClick(final StickyListHeadersListView stickyListHeadersListView, View header, int itemPosition, long headerId, boolean currentlySticky) {
        final ImageView imgHeaderArrow = header.findViewById(R.id.img_header_arrow);
        FAQQuestion question = faqListAdapter.getItem(itemPosition);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imgHeaderArrow, "rotation", 180f, 0f);
        objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        objectAnimator.setDuration(CommonConstants.EXPAND_COLLAPSE_ANIM_TIME);
        if (question.isExpanded()) {
            stckListViewFAQ.collapse(headerId);
            question.setIsExpanded(false);
            objectAnimator.start();
        } else {
            stckListViewFAQ.expand(headerId);
            question.setIsExpanded(true);
            objectAnimator.reverse();
        }

        // Only for the sticky header, the adapter is refreshed once the arrow animation ends; the
        // listener is attached after start or reverse but still gets the end callback because the
        // animation plays over later frames.
        if (currentlySticky) {
            objectAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    faqListAdapter.notifyDataSetChanged();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Sets the arrow without animation, 180 degrees for an expanded entry and 0 for a collapsed
     * one, so a header that becomes sticky agrees with the flag onHeaderClick keeps.
     */
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        ImageView imgHeaderArrow = header.findViewById(R.id.img_header_arrow);
        FAQQuestion question = faqListAdapter.getItem(itemPosition);
        imgHeaderArrow.setRotation(question.isExpanded() ? 180f : 0f);
    }
}
