/*
 * Dispatches eleven player-screen clicks by the kind given at construction, each acting on the
 * PlayerActivity held as target. The actions are: pausing while showing an ad view, or hiding it
 * and resuming; toggling fit and fill sizing; play and pause; lock and unlock; back; a subtitle
 * picker dialog; a settings popup; and a player restart. Seven of the branches reach playback
 * through the activity's playerController field and skip the player calls when it is null, so
 * those clicks then only change views. Any other kind throws.
 */
package com.ralvitia.moviepad.ui.activity.player;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvitia.moviepad.R;
import com.ralvitia.moviepad.datamanager.model.Subtitle;
import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.gms.ads.AdView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import com.ralvitia.moviepad.base.adapter.BaseAdapter;
import app.client.core.common.player.PlayerController;
import app.client.core.ui.activity.player.CancelClickListener;
import app.client.core.ui.activity.player.NoSubtitleClickListener;
import app.client.core.ui.activity.player.PlayerSettingMenuListener;
import app.client.core.ui.activity.player.SubtitleAdapter;
import app.client.core.ui.activity.player.SubtitleSelectListener;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.ArrayList;
import java.util.List;

// kind selects which player control was clicked; target is the PlayerActivity.
public final class PlayerClickListener implements View.OnClickListener {

    public PlayerClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final int kind;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Playback pauses before the ad view becomes visible. Kind 10 is the reverse step.
                PlayerController playerController = ((PlayerActivity) this.target).playerController;
                if (null != playerController) playerController.pause();
                AdView adView = (AdView) ((PlayerActivity) this.target).findCachedViewById(R.id.ad_view);
                adView.setVisibility(View.VISIBLE);
                return;
            }
            case 1: {
                // Switches the player between resize mode 0 and zoom mode 3.
                PlayerView playerView = (PlayerView) ((PlayerActivity) this.target).findCachedViewById(R.id.player_view);
                ImageButton resizeButton;
                int icon;
                // Only RESIZE_MODE_FIT counts as the fitted state. Any other resize mode falls to
                // the else branch and is set back to fit.
                if (playerView.getResizeMode() == AspectRatioFrameLayout.RESIZE_MODE_FIT) {
                    PlayerView playerView1 = (PlayerView) ((PlayerActivity) this.target).findCachedViewById(R.id.player_view);
                    playerView1.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                    PlayerController playerController = ((PlayerActivity) this.target).playerController;
                    if (null != playerController) {
                        SimpleExoPlayer player = playerController.player;
                        // The player's video scaling mode is kept in step with the view. Fill
                        // pairs with cropping, and fit pairs with plain fit. A missing controller
                        // or player leaves only the view and the icon changed.
                        if (null != player) player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
                    }
                    resizeButton = (ImageButton) ((PlayerActivity) this.target).findCachedViewById(R.id.btn_resize);
                    // The icon reflects the mode just entered: ic_full_screen_off after switching
                    // to fill, and ic_full_screen after returning to fit.
                    icon = R.drawable.ic_full_screen_off;
                } else {
                    PlayerView playerView1 = (PlayerView) ((PlayerActivity) this.target).findCachedViewById(R.id.player_view);
                    playerView1.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                    PlayerController playerController = ((PlayerActivity) this.target).playerController;
                    if (null != playerController) {
                        SimpleExoPlayer player = playerController.player;
                        if (null != player) player.setVideoScalingMode(C.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                    }
                    resizeButton = (ImageButton) ((PlayerActivity) this.target).findCachedViewById(R.id.btn_resize);
                    icon = R.drawable.ic_full_screen;
                }
                // Both branches assign resizeButton and icon, so this single call updates the
                // button in either case.
                resizeButton.setImageResource(icon);
                return;
            }
            case 2: {
                PlayerController mediaPlayer = ((PlayerActivity) this.target).playerController;
                // Kind 2 passes true to setPlaying and kind 3 passes false. Without a controller,
                // neither does anything.
                if (null != mediaPlayer) mediaPlayer.setPlaying(true);
                return;
            }
            case 3: {
                PlayerController mediaPlayer = ((PlayerActivity) this.target).playerController;
                if (null != mediaPlayer) mediaPlayer.setPlaying(false);
                return;
            }
            case 4:
                // Kinds 4 and 5 differ only in the flag passed to the static applyLockState, which
                // receives the activity explicitly.
                PlayerActivity.applyLockState((PlayerActivity) this.target, true);
                return;
            case 5:
                PlayerActivity.applyLockState((PlayerActivity) this.target, false);
                return;
            case 6:
                ((PlayerActivity) this.target).onBackPressed();
                return;
            case 7: {
                PlayerActivity activity = (PlayerActivity) this.target;
                // The picker opens only when a controller exists and the player view has a
                // subtitle view. Otherwise the click has no effect.
                if (null != activity.playerController) {
                    PlayerView playerView = (PlayerView) activity.findCachedViewById(R.id.player_view);
                    if (null != playerView.getSubtitleView()) {
                        // A false result from updateSubtitleButton is treated as no subtitles
                        // being available, so only a short toast appears.
                        if (!activity.updateSubtitleButton()) {
                            Toast.makeText(activity, activity.getString(R.string.no_subtitle), Toast.LENGTH_SHORT).show();
                        } else {
                            PlayerController mediaPlayer = activity.playerController;
                            // Playback is paused before the dialog is built, and the activity
                            // window is switched to fullscreen.
                            if (null != mediaPlayer) mediaPlayer.pause();

                            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                            View dialogView = LayoutInflater.from(activity.getApplicationContext())
                                    .inflate(R.layout.exo_subtitle_selection_dialog, null);
                            builder.setView(dialogView);
                            AlertDialog dialog = builder.create();

                            // The layout params start from the dialog window's attributes. Width
                            // and height are then set to WRAP_CONTENT and gravity to CENTER before
                            // the params are applied back, if a window exists.
                            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                            Window window1 = dialog.getWindow();
                            layoutParams.copyFrom(window1 != null ? window1.getAttributes() : null);
                            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                            layoutParams.gravity = Gravity.CENTER;
                            Window window = dialog.getWindow();
                            if (null != window)
                                window.setAttributes(layoutParams);
                            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.subtitle_recycler_view);

                            PlayerController playerController2 = activity.playerController;
                            List<Subtitle> list;
                            // A missing controller or a null subtitle list gives the adapter an
                            // empty list, so the dialog still opens with no rows.
                            if (null == playerController2 || null == (list = playerController2.subtitles)) {
                                list = new ArrayList<>();
                            }
                            BaseAdapter adapter = new SubtitleAdapter(activity, list);
                            // The row click listener, the no-subtitle text and the cancel button
                            // each receive this same dialog instance.
                            adapter.setItemClickListener(new SubtitleSelectListener(activity, dialog));
                            recyclerView.setAdapter(adapter);

                            ((TextView) dialogView.findViewById(R.id.no_subtitle_text_view))
                                    .setOnClickListener(new NoSubtitleClickListener(activity, dialog));
                            ((Button) dialogView.findViewById(R.id.cancel_dialog_btn))
                                    .setOnClickListener(new CancelClickListener(dialog));
                            // Taps outside the dialog cannot cancel it.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.show();
                        }
                    }
                }
                return;
            }
            case 8: {
                PlayerActivity activity = (PlayerActivity) this.target;
                PlayerController playerController1 = activity.playerController;
                // Playback pauses before the settings popup appears. Menu item clicks go to a
                // PlayerSettingMenuListener built with the activity.
                if (null != playerController1) playerController1.pause();
                ImageButton settingButton = (ImageButton) activity.findCachedViewById(R.id.btn_setting);
                PopupMenu popupMenu = new PopupMenu(activity, settingButton);
                popupMenu.getMenuInflater().inflate(R.menu.player_setting_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PlayerSettingMenuListener(activity));
                // Shows the popup anchored to the settings button.
                popupMenu.show();
                return;
            }
            case 9: {
                PlayerActivity activity = (PlayerActivity) this.target;
                // initPlayer runs first. Then the loading indicator is shown and keep-screen-on is
                // turned off.
                activity.initPlayer();
                ((PlayerActivity) this.target).showLoading(true);
                ((PlayerActivity) this.target).setKeepScreenOn(false);
                return;
            }
            case 10: {
                // Reverses kind 0. GONE removes the ad view from the layout, and the controller
                // then resumes if there is one.
                AdView adView = (AdView) ((PlayerActivity) this.target).findCachedViewById(R.id.ad_view);
                adView.setVisibility(View.GONE);
                PlayerController playerController = ((PlayerActivity) this.target).playerController;
                if (null != playerController) playerController.resume();
                return;
            }
            default:
                throw null;
        }
    }

    /**
     * Every branch casts this to PlayerActivity, so it must be one.
     */
    public final Object target;
}
