/*
 * Registers the Braintree module with React Native. createNativeModules builds one
 * BraintreeSdkModule for each context it receives, and createViewManagers returns an empty list
 * because the module adds no native views.
 */
package com.zalvilia.react;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BraintreeSdkPackage implements ReactPackage {
  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }

  @Override
  public List<NativeModule> createNativeModules(
          ReactApplicationContext reactContext) {
    return Arrays.asList(new NativeModule[]{new BraintreeSdkModule(reactContext)});
  }

}
