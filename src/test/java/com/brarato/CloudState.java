package com.brarato;

import android.content.Context;

import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.io.File;
import java.nio.file.Files;

import org.robolectric.RuntimeEnvironment;

/** Test helper: starts the home SDK's cloud from the given state, as a run given data does. */
public final class CloudState {
    public static File given(String json) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        File state = new File(app.getFilesDir(), "tuya/state.json");
        state.getParentFile().mkdirs();
        Files.writeString(state.toPath(), json);
        TuyaHomeSdk.init(RuntimeEnvironment.getApplication());
        return state;
    }
}
