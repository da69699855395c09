/*
 * Resets the static state the app keeps for a whole process, so each Robolectric test starts the
 * way a fresh launch would. onCreate sets the order: library caches first have their static Map
 * fields emptied, then every non-final static field of the listed app classes is set to null,
 * false or zero, then the parent's onCreate builds its singletons again, and last the screen
 * classes are reset the same way. Class.forName loads and initialises each named class, so a class
 * not used yet runs its static initialiser at this point. A name that is not found, or a field
 * that cannot be reached, stops the run with an IllegalStateException.
 */
package com.valdarex.controller;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Robolectric builds this instead of AmznApplication for every test: each test is a new process,
 * so the per-process singletons and session state that a real process starts without are cleared
 * before the application sets them up again.
 */
public class TestAmznApplication extends AmznApplication {
    /**
     * Classes whose non-final static fields hold singletons and session state; they are reset
     * before the parent's onCreate, so it finds every field as a new process would.
     */
    private static final String[] PROCESS_STATE = {
            "app.base.core.db.Database", "app.base.core.data.list.ListManager",
            "app.common.core.data.group.GroupManager", "app.common.core.data.store.MemoNavigator",
            "app.core.lib.list.model.item.StringUtil", "app.base.core.misc.mission.MissionManager",
            "app.lib.core.Prefs", "app.core.base.env.LockSession", "app.base.ui.widget.progress.AppState",
            "app.core.util.DrawableLoader", "app.core.ext.market.MarketHelper",
            "com.valdarex.view.list.line.AmznListContentLineView", "app.core.lib.list.model.item.ItemStore",
            "com.valdarex.controller.config.AmznConfigActivity",
    };
    // Their static initialisers read resources, so they are cleared once the helpers are set up.
    private static final String[] SCREEN_STATE = {
            "com.valdarex.view.note.ui.KbdBar", "app.common.ui.editor.submemo.view.SubmemoView",
            "app.common.ui.editor.submemo.view.TextSubmemo", "app.common.ui.editor.submemo.view.TextImageSubmemo",
            "com.valdarex.controller.memo.AmznMemoActivity",
    };

    // Library caches that live as long as the process (each test has its own data directory); they are
    // emptied, since their code never makes them again.
    private static final String[] PROCESS_CACHES = {
            "android.support.v4.content.FileProvider",
    };

    @Override
    public void onCreate() {
        empty(PROCESS_CACHES);
        clear(PROCESS_STATE);
        super.onCreate();
        clear(SCREEN_STATE);
    }

    private static void empty(String[] classes) {
        try {
            for (String name : classes) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    // Only static Map fields are touched, final ones included, because the map is
                    // cleared in place rather than replaced.
                    if (Modifier.isStatic(field.getModifiers()) && Map.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        ((Map<?, ?>) field.get(null)).clear();
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void clear(String[] classes) {
        try {
            for (String name : classes) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int mod = field.getModifiers();
                    // Final static fields are left alone, since Field.set cannot replace them.
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                        field.setAccessible(true);
                        Class<?> type = field.getType();
                        // Reference fields become null. Among primitives, boolean gets false, long
                        // gets 0L and float gets 0f; every other type gets a boxed int 0.
                        field.set(null, !type.isPrimitive() ? null : type == boolean.class ? (Object) false
                                : type == long.class ? (Object) 0L : type == float.class ? (Object) 0f : (Object) 0);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
