/*
 * Covers the flexible in-app update path for MainActivity. The update check's result starts a
 * background download only when one is available and allowed. InstallListener waits for the
 * download to finish, then shows the activity's update snackbar. The snackbar's action calls
 * completeUpdate to install.
 */
package app.moviepad.core.ui.activity.main

import android.view.View
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.tasks.OnSuccessListener
import com.ralvitia.moviepad.ui.activity.main.MainActivity

/** At start: an available update is downloaded in the background, watched by [InstallListener]. */
class UpdateListener(private val activity: MainActivity) : OnSuccessListener<AppUpdateInfo> {
    override fun onSuccess(info: AppUpdateInfo) {
        // Both conditions are needed: an available update whose flexible type the store allows.
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
            // The install listener is registered before the flow starts, so no state change of
            // this download is missed.
            activity.getAppUpdateManager().registerListener(activity.installListenerLazy)
            // The flow's result comes back to the activity under request code 1001.
            activity.getAppUpdateManager().startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 1001)
        }
    }
}

/** A downloaded update is offered for install. */
class InstallListener(private val activity: MainActivity) : InstallStateUpdatedListener {
    override fun onStateUpdate(state: InstallState) {
        // Other install states are ignored; only a finished download brings up the prompt.
        if (state.installStatus() == InstallStatus.DOWNLOADED) MainActivity.showUpdateSnackbar(activity)
    }
}

/** The snackbar's Install action. */
class InstallClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.getAppUpdateManager().completeUpdate()
    }
}
