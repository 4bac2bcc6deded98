/*
 * Declares two Retrofit POST requests, one per language, each returning the other-apps JSON
 * deserialized as OurOtherApps.
 */
package zenlanex.otherapps.connection;

import zenlanex.otherapps.models.OurOtherApps;

import retrofit2.Call;
import retrofit2.http.POST;

public interface ApiInterface {
    @POST("other_apps_en.json")
    Call<OurOtherApps> getOtherAppsEng();
    @POST("other_apps_tr.json")
    Call<OurOtherApps> getOtherAppsTr();

}
