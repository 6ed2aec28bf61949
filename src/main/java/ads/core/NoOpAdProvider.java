/*
 * AdProvider whose setSdkConfig does nothing; createAdapter returns it when building PlayAdapter
 * fails.
 */
package ads.core;

public class NoOpAdProvider extends AdProvider {
    @Override
    public void setSdkConfig(String proxyCodes, boolean isTest) {
    }
}
