package com.elvinix.ttxxl;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

// Plays the game's part in the tests: starts MainActivity as Android does and reads what Unity hears.
class Unity {
    static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * What the game hears: each UnitySendMessage, logged under the tag "Unity".
     */
    static List<String> heard() {
        return logs("Unity");
    }

    /**
     * Messages for one tag, in the order they were logged.
     */
    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }
}
