package com.ralvitia.moviepad.app;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.RemoteException;

import com.ralvitia.moviepad.config.ImageQuality;
import com.ralvitia.moviepad.datamanager.firebase.DatabaseManager;
import com.ralvitia.moviepad.datamanager.model.MetaDataModel;
import com.ralvitia.moviepad.datamanager.model.MirrorModel;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;

import app.jobs.s0;

import internal.moviepad.core.config.AppConstants;
import internal.moviepad.core.config.MirrorListener;
import internal.moviepad.core.data.repository.MovieRepository;
import internal.moviepad.core.di.component.ApplicationComponent;
import internal.moviepad.core.di.component.DaggerApplicationComponent;
import internal.moviepad.core.di.module.ApplicationModule;
import internal.moviepad.core.di.module.DataModule;
import internal.moviepad.core.mirror.MirrorCheck;

import j.e.b.e.i.a.ah2;
import j.e.b.e.i.a.di2;
import j.e.b.e.i.a.i_2;
import j.e.b.e.i.a.ja;
import j.e.b.e.i.a.jj2;
import j.e.b.e.i.a.kj2;
import j.e.b.e.i.a.lj2;
import j.e.b.e.i.a.oa;
import j.e.b.e.i.a.s;
import j.e.b.g.a.g.c;
import j.e.b.g.a.g.e;
import j.e.b.g.a.i.n_2;
import j.e.b.g.a.i.r;
import j.e.d.j_2;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.concurrent.Executor;

import n.q.a.l_2;
import n.q.b.g_2;
import n.q.b.h_2;

/**
 * All setup runs in onCreate: mirror checks, stored preferences, ad SDKs, the dependency
 * component, a launch counter and an in-app review request.
 */
public final class MyApplication extends Application {
    public ApplicationComponent applicationComponent;
    public boolean firstLaunch;
    public boolean appReady;
    public int launchCount;

    public ReviewInfo reviewInfo;

    public c reviewManager;

    @Override
    public void onCreate() {
        super.onCreate();
        AppConstants constants = AppConstants.INSTANCE;
        // Starts a mirror check once the configured interval has passed since the last one.
        final class MirrorCallback extends h_2 implements l_2<MirrorModel, n.l_2> {
            @Override
            public n.l_2 c(MirrorModel model) {
                g_2.e(model, "it");
                Context applicationContext = MyApplication.this.getApplicationContext();
                g_2.d(applicationContext, "applicationContext");
                g_2.e(applicationContext, "context");
                g_2.e(applicationContext, "context");
                // Every preference in this class lives in the private "MoviePref" file (mode 0).
                SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("MoviePref", 0);
                g_2.d(sharedPreferences, "context.getSharedPreferences(Config.MY_PREF, 0)");
                String key = model.getKey();
                // Each key has its own timestamp: key "eu" is stored as "eu-mirror_check", in
                // epoch milliseconds.
                String checkKey = key + "-mirror_check";
                g_2.e(checkKey, "key");
                long fallbackTime = 0L;
                Date lastCheck;
                // A stored 0 counts as never checked, so the check starts at once.
                if (sharedPreferences.getLong(checkKey, 0L) != 0L) {
                    String storedKey = key + "-mirror_check";
                    g_2.e(storedKey, "key");
                    long storedTime = sharedPreferences.getLong(storedKey, 0L);
                    lastCheck = new Date(storedTime);
                } else {
                    lastCheck = null;
                }
                // Whole hours, truncated: 7,199,999 ms gives 1. With no previous check this value
                // is not used.
                long hoursSinceCheck = (new Date().getTime() - (lastCheck != null ? lastCheck.getTime() : fallbackTime)) / 1000 / 3600;
                if (lastCheck != null) {
                    AppConstants appConstants = AppConstants.INSTANCE;
                    MetaDataModel metaData = AppConstants.metaData;
                    Integer mirrorCheckInterval;
                    int intervalHours;
                    if (metaData != null && (mirrorCheckInterval = metaData.getMirrorCheckInterval()) != null) {
                        intervalHours = mirrorCheckInterval;
                    } else {
                        // Falls back to three hours when the metadata or its interval is missing.
                        intervalHours = 3;
                    }
                    // The skip uses <=, so with an interval of 3 a gap of 3 whole hours (up to
                    // 3h59m) still skips. The check runs from 4 hours on.
                    if (hoursSinceCheck <= intervalHours) {
                        return n.l_2.a;
                    }
                }
                MyApplication application = MyApplication.this;
                j.e.b.f.a.Y0(s0.f, null, null, new MirrorCheck(application, model, null), 3, null);
                return n.l_2.a;
            }

            public MirrorCallback() {
                super(1);
            }
        }
        MirrorCallback mirrorCallback = new MirrorCallback();
        g_2.e(mirrorCallback, "callback");
        DatabaseManager databaseManager = DatabaseManager.INSTANCE;
        // The callback is attached to the "config" node through MirrorListener.
        DatabaseManager.getReference("config").b(new MirrorListener(mirrorCallback));
        Context context = getApplicationContext();
        g_2.d(context, "applicationContext");
        g_2.e(context, "context");
        g_2.e(context, "context");
        SharedPreferences prefs = context.getSharedPreferences("MoviePref", 0);
        g_2.d(prefs, "context.getSharedPreferences(Config.MY_PREF, 0)");
        g_2.e("adult", "key");
        // A missing "adult" preference defaults to false.
        AppConstants.adult = prefs.getBoolean("adult", false);
        Context context2 = getApplicationContext();
        g_2.d(context2, "applicationContext");
        g_2.e(context2, "context");
        // The language is resolved once at startup and kept in AppConstants.
        String languageChecker = new MovieRepository(context2, null).getLanguage();
        g_2.e(languageChecker, "<set-?>");
        AppConstants.language = languageChecker;
        Context context3 = getApplicationContext();
        g_2.d(context3, "applicationContext");
        g_2.e(context3, "context");
        g_2.e(context3, "context");
        SharedPreferences prefs2 = context3.getSharedPreferences("MoviePref", 0);
        g_2.d(prefs2, "context.getSharedPreferences(Config.MY_PREF, 0)");
        g_2.e("quality", "key");
        // A missing quality value is read as an empty string before parsing.
        String qualityJson = prefs2.getString("quality", "");
        String json = qualityJson != null ? qualityJson : "";
        Type type = new MovieRepository.QualityToken().b;
        g_2.d(type, "object : TypeToken<T>() {}.type");
        ImageQuality qualityResult = (ImageQuality) new j_2().c(json, type);
        // A null parse result keeps the current AppConstants.imageQuality instead of storing null.
        if (qualityResult == null) {
            AppConstants appConstants = AppConstants.INSTANCE;
            qualityResult = AppConstants.imageQuality;
        }
        g_2.e(qualityResult, "<set-?>");
        AppConstants.imageQuality = qualityResult;
        kj2 mobileAds = kj2.c();
        // The test and the set share one lock, so initialization runs at most once. The flag is
        // set before the later calls, so a failure after it is not retried.
        synchronized (mobileAds.a_4) {
            if (!mobileAds.c) {
                try {
                    if (ja.b == null) {
                        ja.b = new ja();
                    }
                    ja.b.b(this, null);
                    mobileAds.b(this);
                    mobileAds.c = true;
                    mobileAds.b.L1(new oa());
                    mobileAds.b.initialize();
                    di2 adsService = mobileAds.b;
                    jj2 initListener = new jj2(mobileAds, this);
                    adsService.x6(null, new j.e.b.e.g.b<>(initListener));
                    s.a(this);
                    i_2<Boolean> initFlag = s.v2;
                    if (!ah2.j_3.f.a(initFlag).booleanValue() && !mobileAds.a().endsWith("0")) {
                        j.e.b.e.c.a.S3("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        mobileAds.f = new lj2(mobileAds);
                    }
                } catch (RemoteException e1) {
                    // Ads initialization failures are ignored.
                }
            }
        }
        AudienceNetworkAds.initialize(this);
        ApplicationModule applicationModule = new ApplicationModule(this);
        j.e.b.f.a.z(applicationModule, ApplicationModule.class);
        DataModule dataModule = new DataModule();
        DaggerApplicationComponent component = new DaggerApplicationComponent(applicationModule, dataModule, null);
        g_2.d(component, "DaggerApplicationCompone\u2026is))\n            .build()");
        this.applicationComponent = component;
        g_2.e(this, "context");
        g_2.e(this, "context");
        SharedPreferences prefs3 = getSharedPreferences("MoviePref", 0);
        g_2.d(prefs3, "context.getSharedPreferences(Config.MY_PREF, 0)");
        g_2.e("review_check", "key");
        // Counts launches: the first run reads 0 and stores 1. apply() writes asynchronously.
        int i = prefs3.getInt("review_check", 0) + 1;
        g_2.e("review_check", "key");
        SharedPreferences.Editor editor = prefs3.edit();
        g_2.d(editor, "sharedPreferences.edit()");
        editor.putInt("review_check", i);
        editor.apply();
        int i2 = PlayCoreDialogWrapperActivity.g;
        j.e.b.f.a.t0(getPackageManager(),
                new ComponentName(getPackageName(), "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"),
                1);
        Context context4 = getApplicationContext();
        // Falls back to this Application if getApplicationContext returns null.
        Context reviewContext = context4 == null ? this : context4;
        c manager = new c(new j.e.b.g.a.g.g_2(reviewContext));
        g_2.d(manager, "ReviewManagerFactory.create(this)");
        this.reviewManager = manager;
        j.e.b.g.a.g.g_2 reviewManager2 = manager.a;
        j.e.b.g.a.g.g_2.c.b(4, "requestInAppReview (%s)", new Object[]{reviewManager2.b});
        n_2 onSuccessTask = new n_2<>();
        reviewManager2.a.a(new e(reviewManager2, onSuccessTask, onSuccessTask));
        r onSuccessTaskListener = onSuccessTask.a;
        j.e.b.g.a.i.a<ReviewInfo> completeListener = new j.e.b.g.a.i.a<ReviewInfo>() {
            @Override
            public final void a(r<ReviewInfo> request) {
                MyApplication application = MyApplication.this;
                g_2.d(request, "request");
                // reviewInfo stays null unless the request succeeds, so readers must handle null.
                application.reviewInfo = request.g() ? (ReviewInfo) request.f() : null;
            }
        };
        Executor executor = j.e.b.g.a.i.e.a;
        onSuccessTaskListener.b.a(new j.e.b.g.a.i.g_2<>(executor, completeListener));
        onSuccessTaskListener.e();
        // Review request failures are only logged, through ExceptionLogger.
        onSuccessTaskListener.b(executor, ExceptionLogger.instance);
    }

    /**
     * Throws when called before onCreate assigns the component.
     */
    public final ApplicationComponent getApplicationComponent() {
        ApplicationComponent component = this.applicationComponent;
        if (component != null) {
            return component;
        }
        g_2.k("applicationComponent");
        throw null;
    }
}
