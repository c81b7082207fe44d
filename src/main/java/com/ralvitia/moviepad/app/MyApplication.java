/*
 * Application startup. It attaches a mirror-check callback to the "config" database node and loads
 * the adult flag, language and image quality into AppConstants. It then initializes the ad SDKs
 * and the download manager, builds the dependency component and counts launches for review
 * prompting. It also starts an asynchronous review-flow request. The "MoviePref" preferences and
 * the AppConstants statics carry state between these steps and the rest of the app.
 */
package com.ralvitia.moviepad.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import com.ralvitia.moviepad.config.ImageQuality;
import com.ralvitia.moviepad.datamanager.firebase.DatabaseManager;
import com.ralvitia.moviepad.datamanager.model.MetaDataModel;
import com.ralvitia.moviepad.datamanager.model.MirrorModel;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.tasks.OnCompleteListener;
import com.google.android.play.core.tasks.Task;
import com.google.gson.Gson;

import com.ralvitia.moviepad.utils.AppConstants;
import com.ralvitia.moviepad.utils.DownloadManager;
import internal.moviepad.core.config.MirrorListener;
import internal.moviepad.core.data.repository.MovieRepository;
import internal.moviepad.core.di.component.ApplicationComponent;
import internal.moviepad.core.di.component.DaggerApplicationComponent;
import internal.moviepad.core.di.module.ApplicationModule;
import internal.moviepad.core.di.module.DataModule;
import internal.moviepad.core.mirror.MirrorCheck;

import java.lang.reflect.Type;
import java.util.Date;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.GlobalScope;

public final class MyApplication extends Application {
    public ApplicationComponent applicationComponent;
    public boolean firstLaunch;
    public boolean appReady;
    public int launchCount;

    /**
     * Filled asynchronously once the review-flow request completes; stays null until then, and
     * also when the request fails.
     */
    public ReviewInfo reviewInfo;

    public ReviewManager reviewManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Starts a mirror check once the configured interval has passed since the last one.
        final class MirrorCallback extends Lambda<Unit> implements Function1<MirrorModel, Unit> {
            /**
             * Decides from the per-mirror timestamp in "MoviePref" whether enough whole hours have
             * passed to run another check for this model.
             */
            @Override
            public Unit invoke(MirrorModel model) {
                Context applicationContext = MyApplication.this.getApplicationContext();
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("MoviePref", 0);
                String key = model.getKey();
                String checkKey = key + "-mirror_check";
                long fallbackTime = 0L;
                Date lastCheck;
                // A stored time of 0 counts as never checked, so lastCheck stays null and a check
                // always starts.
                if (sharedPreferences.getLong(checkKey, 0L) != 0L) {
                    String storedKey = key + "-mirror_check";
                    long storedTime = sharedPreferences.getLong(storedKey, 0L);
                    lastCheck = new Date(storedTime);
                } else {
                    lastCheck = null;
                }
                // Integer division truncates to whole hours, e.g. 7,500,000 ms elapsed gives 2;
                // without a prior check this measures from the epoch but the result goes unused.
                long hoursSinceCheck = (new Date().getTime() - (lastCheck != null ? lastCheck.getTime() : fallbackTime)) / 1000 / 3600;
                if (lastCheck != null) {
                    MetaDataModel metaData = AppConstants.metaData;
                    Integer mirrorCheckInterval;
                    int intervalHours;
                    // The interval comes from remote metadata when loaded, else 3 hours; with the
                    // default, a check 3 hours ago is skipped and one 4 hours ago reruns.
                    if (metaData != null && (mirrorCheckInterval = metaData.getMirrorCheckInterval()) != null) {
                        intervalHours = mirrorCheckInterval;
                    } else {
                        intervalHours = 3;
                    }
                    if (hoursSinceCheck <= intervalHours) {
                        return Unit.INSTANCE;
                    }
                }
                // Runs the check as a GlobalScope coroutine, so it is not bound to any screen's
                // lifetime.
                BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MirrorCheck(MyApplication.this, model, null));
                return Unit.INSTANCE;
            }

            public MirrorCallback() {
                super(1);
            }
        }
        MirrorCallback mirrorCallback = new MirrorCallback();
        // addValueEventListener delivers the current "config" data and every later change to
        // MirrorListener, which holds the callback.
        DatabaseManager.getReference("config").addValueEventListener(new MirrorListener(mirrorCallback));
        Context context = getApplicationContext();
        SharedPreferences prefs = context.getSharedPreferences("MoviePref", 0);
        AppConstants.adult = prefs.getBoolean("adult", false);
        String languageChecker = new MovieRepository(context, null).getLanguage();
        AppConstants.language = languageChecker;
        SharedPreferences prefs2 = context.getSharedPreferences("MoviePref", 0);
        String qualityJson = prefs2.getString("quality", "");
        String json = qualityJson != null ? qualityJson : "";
        Type type = new MovieRepository.QualityToken().getType();
        // A missing or empty preference becomes "", which Gson parses to null, so the existing
        // AppConstants.imageQuality default is kept.
        ImageQuality qualityResult = new Gson().fromJson(json, type);
        if (qualityResult == null) {
            qualityResult = AppConstants.imageQuality;
        }
        AppConstants.imageQuality = qualityResult;
        MobileAds.initialize(this);
        AudienceNetworkAds.initialize(this);
        DownloadManager.INSTANCE.init(this);
        ApplicationModule applicationModule = new ApplicationModule(this);
        DataModule dataModule = new DataModule();
        // Must be assigned before anything calls getApplicationComponent.
        DaggerApplicationComponent component = new DaggerApplicationComponent(applicationModule, dataModule, null);
        this.applicationComponent = component;
        SharedPreferences prefs3 = getSharedPreferences("MoviePref", 0);
        // Adds one launch to "review_check"; apply writes the new count in the background.
        int i = prefs3.getInt("review_check", 0) + 1;
        SharedPreferences.Editor editor = prefs3.edit();
        editor.putInt("review_check", i);
        editor.apply();
        Context reviewContext = context == null ? this : context;
        ReviewManager manager = ReviewManagerFactory.create(reviewContext);
        this.reviewManager = manager;
        Task<ReviewInfo> reviewRequest = manager.requestReviewFlow();
        OnCompleteListener<ReviewInfo> completeListener = new OnCompleteListener<ReviewInfo>() {
            @Override
            public final void onComplete(Task<ReviewInfo> request) {
                // Only a successful request stores its result; a failure also reaches
                // ExceptionLogger through the failure listener below.
                MyApplication.this.reviewInfo = request.isSuccessful() ? request.getResult() : null;
            }
        };
        reviewRequest.addOnCompleteListener(completeListener);
        reviewRequest.addOnFailureListener(ExceptionLogger.instance);
    }

    /**
     * Throws IllegalStateException if called before onCreate has built the component.
     */
    public final ApplicationComponent getApplicationComponent() {
        ApplicationComponent component = this.applicationComponent;
        if (component != null) {
            return component;
        }
        throw new IllegalStateException("applicationComponent");
    }
}
