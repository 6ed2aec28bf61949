/*
 * Wraps one app id string; proxy types without one get a null holder.
 */
package ads.core;

public class AppIdHolder {
    public String appId;

    public AppIdHolder(String appId){
        this.appId = appId;
    }
}
