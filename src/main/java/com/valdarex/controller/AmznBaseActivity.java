/*
 * Holds the common state of each screen and runs the permission flow. requestAccess either runs
 * its action at once or stores the granted and denied actions with a rationale.
 * onRequestPermissionsResult then takes them back for request code 200 and runs one of them. The
 * lifecycle flags are static and shared by every screen; the other fields belong to each instance.
 * onCreate records whether a saved state exists, and onDestroy calls releaseResources before the
 * framework teardown.
 */
package com.valdarex.controller;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;

import app.core.util.ToastUtils;
import app.lib.core.device.Permissions;
import app.lib.core.util.RuntimeRegistry;
import app.res.StringIds2;

/**
 * Base of the app's screens: the application, permission requests that run an action once
 * granted, short messages and confirm dialogs, and results that every screen passes on.
 */
public abstract class AmznBaseActivity extends FragmentActivity {
    /**
     * Only answers with this code are handled by onRequestPermissionsResult; answers to other
     * codes are left alone.
     */
    private static final int REQ_PERMISSIONS = 200;
    /**
     * Boolean extra read by isRestartRequested; false when absent.
     */
    private static final String EXTRA_RESTART = "restart_app";

    /** While set, screens skip their own pause and resume work. */
    protected static boolean ignoreLifecycle;
    /** While set, a screen being created skips its setup. */
    protected static boolean recreating;

    protected boolean isMainActivity;
    protected boolean externalEntry;
    protected boolean isMainLaunch;
    protected boolean skipResumeRefresh;
    /** Set when the screen is created again from a saved state, which pendingRestore holds. */
    protected boolean wasKilled;
    protected Bundle pendingRestore;
    /**
     * Set in onCreate; null before it.
     */
    protected AmznApplication app;
    protected RuntimeRegistry.Session runtime = new RuntimeRegistry.Session();

    /**
     * Only one request is pending at a time: a second requestAccess before the answer replaces
     * these, and the first request's actions never run.
     */
    private Runnable grantedAction, deniedAction;
    private String rationale;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (AmznApplication) getApplication();
        // A non-null bundle means this instance replaces an earlier one whose state was saved.
        wasKilled = (savedInstanceState != null);
        pendingRestore = savedInstanceState;
    }

    @Override
    protected void onDestroy() {
        // Runs first, so subclasses release while the screen is still intact.
        releaseResources();
        super.onDestroy();
    }

    /**
     * Called once when the screen is destroyed; subclasses release what they hold and call super.
     */
    protected void releaseResources() {
    }

    /**
     * Runs granted at once when every permission is held. Otherwise the permissions are requested,
     * and granted or denied runs on the answer; a refusal also shows the rationale.
     */
    public void requestAccess(String[] permissions, String rationale, Runnable granted, Runnable denied) {
        // Example: when every permission is already held, granted runs now, no dialog appears and
        // nothing is stored.
        if (Permissions.isGranted(this, permissions)) {
            granted.run();
            return;
        }
        this.grantedAction = granted;
        this.deniedAction = denied;
        this.rationale = rationale;
        // The answer arrives later, in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, REQ_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A null grantedAction means no request is pending, e.g. a repeated callback after the
        // actions were already taken.
        if (requestCode != REQ_PERMISSIONS || grantedAction == null) {
            return;
        }
        final Runnable granted = grantedAction;
        final Runnable denied = deniedAction;
        // Cleared before either runs, so an action that calls requestAccess again can store new
        // actions without their being wiped.
        grantedAction = null;
        deniedAction = null;
        // An empty result, which the platform gives when the request is interrupted, counts as
        // refused.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        if (allGranted) {
            granted.run();
        } else {
            // The stored rationale is shown even when denied is null.
            ToastUtils.showToast(this, rationale, Gravity.CENTER);
            if (denied != null) {
                denied.run();
            }
        }
    }

    public void showMessage(int strId) {
        ToastUtils.showToast(this, strId);
    }

    public void showNotice(int strId) {
        ToastUtils.showToast(this, strId);
    }

    /**
     * Centred, unlike showMessage and showNotice, which use the default toast position.
     */
    public void showWarning(int strId) {
        ToastUtils.showAt(this, strId, Gravity.CENTER);
    }

    public void showError(String msg) {
        ToastUtils.showToast(this, msg, Gravity.CENTER);
    }

    public void showConfirmDialog(int titleId, int msgId, DialogInterface.OnClickListener okListener,
            DialogInterface.OnClickListener cancelListener) {
        // Either listener may be null; that button then only closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setMessage(msgId)
                .setPositiveButton(StringIds2.word_ok, okListener)
                .setNegativeButton(StringIds2.word_cancel, cancelListener)
                .show();
    }

    /** Whether a result asks for the app to restart; data may be null. */
    public boolean isRestartRequested(Intent data) {
        return (data != null) && data.getBooleanExtra(EXTRA_RESTART, false);
    }

    /**
     * A restart request is passed on to the screen below, ending this one, and counts as handled.
     */
    public boolean handleCommonResult(Intent data) {
        // Example: a child screen returns data with restart_app true. This screen sets the same
        // data as its own result and finishes, the screen below sees it in turn, and so the
        // request passes down the stack.
        if (isRestartRequested(data)) {
            setResult(RESULT_OK, data);
            finish();
            return true;
        }
        return false;
    }

    /** Leaves the screen; nothing is saved here. */
    public void finishWithoutSave() {
        finish();
    }
}
