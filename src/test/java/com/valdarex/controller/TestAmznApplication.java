package com.valdarex.controller;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Robolectric builds this instead of AmznApplication for every test: each test is a new process,
 * so the per-process singletons and session state that a real process starts without are cleared
 * before the application sets them up again.
 */
public class TestAmznApplication extends AmznApplication {
    private static final String[] PROCESS_STATE = {
            "app.base.core.db.Database", "app.base.core.data.list.ListManager",
            "app.common.core.data.group.GroupManager", "app.common.core.data.store.MemoNavigator",
            "app.core.lib.list.model.item.StringUtil", "app.base.core.misc.mission.MissionManager",
            "app.lib.core.Prefs", "app.core.base.env.LockSession", "app.base.ui.widget.progress.AppState",
    };
    // Their static initialisers read resources, so they are cleared once the helpers are set up.
    private static final String[] SCREEN_STATE = {
            "com.valdarex.view.note.ui.KbdBar", "app.common.ui.editor.submemo.view.SubmemoView",
            "com.valdarex.controller.memo.AmznMemoActivity",
    };

    @Override
    public void onCreate() {
        clear(PROCESS_STATE);
        super.onCreate();
        clear(SCREEN_STATE);
    }

    private static void clear(String[] classes) {
        try {
            for (String name : classes) {
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod)) {
                        field.setAccessible(true);
                        Class<?> type = field.getType();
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
