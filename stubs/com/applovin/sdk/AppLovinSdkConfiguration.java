// Stand-in for the AppLovin SDK configuration (passed to the initialisation callback only).
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
