// Stand-in for React Native's com.facebook.react.uimanager.ViewManager: creates a native view for a
// JS component and applies its props through the @ReactProp setters.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

public abstract class ViewManager<T extends View> {
    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    public void updateProperties(T view, ReadableMap props) throws Exception {
        Map<String, Object> given = props.toHashMap();
        for (Method m : getClass().getMethods()) {
            ReactProp prop = m.getAnnotation(ReactProp.class);
            // This stub hands every matching setter the prop through getMap, whatever its type;
            // React Native converts each prop to the setter's parameter type.
            if (prop != null && given.containsKey(prop.name())) m.invoke(this, view, props.getMap(prop.name()));
        }
    }

    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
