package com.valdarex.controller.main;

/**
 * The launcher: the main screen as it is.
 */
public final class AmznMainLauncherActivity extends AmznMainActivity {
}
