/*
 * Shows a review prompt bottom sheet whose image, heading, subheading and button labels come from
 * remote config. The dialog inflates and binds its layout, then asks remote config to fetch; once
 * that finishes, whether or not it succeeded, setupView fills in the texts from the active values.
 * The right button opens the store page for a fixed package and the left one just dismisses, and
 * each click logs an analytics event with the button's current label.
 */
package com.telrozo.core.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.telrozo.core.R;
import com.telrozo.core.SMApplicationCore;
import com.telrozo.core.util.ImageUtils;
import com.squareup.picasso.Picasso;

public class ReviewBottomSheet extends BottomSheetDialogFragment {

    @BindView(R.id.btn_close)
    Button btnClose;
    @BindView(R.id.btn_go)
    Button btnGo;

    @BindView(R.id.review_top_image)
    AppCompatImageView reviewImageView;

    private BottomSheetBehavior behavior;

    private FirebaseRemoteConfig remoteConfig;



    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.bottom_sheet_review, null);
        dialog.setContentView(view);

        ButterKnife.bind(this, view);

        this.remoteConfig = SMApplicationCore.getInstance().getFirebaseRemoteConfig();
        // The argument is the cache expiration in seconds, so a fetched copy younger than 3600000
        // seconds, about 41 days, is reused.
        remoteConfig.fetch(3600000L).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {
                if(task.isSuccessful()) {
                    remoteConfig.activate();
                }
                // Runs on failure too, so the labels then show whatever values are already active,
                // or the defaults.
                setupView(view);
            }
        });

        btnClose.setOnClickListener(v -> {
            dismiss();
            // Logs after dismissing; the logged label is the one setupView set, or the layout's
            // own text if the fetch has not completed yet.
            SMApplicationCore.getInstance().trackFBEvent("Review Selection", "Review Option Selected", btnClose.getText().toString());
        });


        btnGo.setOnClickListener(v -> {
            startReview();
            SMApplicationCore.getInstance().trackFBEvent("Review Selection", "Review Option Selected", btnGo.getText().toString());
        });

        behavior = BottomSheetBehavior.from((View) view.getParent());

        return dialog;
    }

    private void setupView(View view) {
        // Load the top image
        String imageUrl = remoteConfig.getString("review_top_image");
        // Passes a size label so the helper can build the image address for that size; Picasso
        // shows the bundled five-stars drawable if loading fails.
        imageUrl = ImageUtils.createVersionedImageUrl(getActivity(), imageUrl, "72x72");
        Picasso.get()
                .load(imageUrl)
                .error(R.drawable.android_raiting_ic_five_stars)
                .into(reviewImageView);

        // Welcome Title
        String welcomeTitle = remoteConfig.getString("review_heading_text");
        // getResources throws IllegalStateException once the fragment is no longer attached, which
        // can happen because this runs after an asynchronous fetch; the heading then falls back to
        // a fixed English text.
        try {
            Resources resources = getResources();
            String appName = resources.getString(R.string.remote_config_app_name);
            // An empty remote-config app name falls back to the app_name string, which is then
            // formatted into the heading text.
            if (TextUtils.isEmpty(appName)) {
                appName = getString(R.string.app_name);
            }
            ((TextView)view.findViewById(R.id.txt_welcome_heading)).setText(String.format(welcomeTitle, appName));
        } catch (IllegalStateException e) {
            ((TextView)view.findViewById(R.id.txt_welcome_heading)).setText("Enjoying our App?");
        }

        // Welcome Subtitle
        String welcomeSubtitle = remoteConfig.getString("review_subheading_text");
        ((TextView)view.findViewById(R.id.txt_welcome_subheading)).setText(welcomeSubtitle);

        // Right Button
        String btnLabel = remoteConfig.getString("review_right_button_text");
        ((Button)view.findViewById(R.id.btn_go)).setText(btnLabel);

        // Left Button
        String btnCloseLabel = remoteConfig.getString("review_left_button_text");
        ((Button)view.findViewById(R.id.btn_close)).setText(btnCloseLabel);
    }

    private void startReview() {
        dismiss();
        Resources res = getResources();
        String packageName = "english.premier.live";
        // The store URL is a string resource with a format argument, filled here by the package
        // name.
        String appUrl = res.getString(R.string.play_store_url, packageName);
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl)));
    }
}
