/*
 * Wraps the list of app models. The constructor's empty list stays in place when the JSON has no
 * other_games key, so callers get an empty list instead of null.
 */
package zenlanex.otherapps.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OurOtherApps {
    @SerializedName("other_games")
    ArrayList<OurOtherAppModel> otherAppsList;
    public OurOtherApps(){
        otherAppsList = new ArrayList<>();

    }

    public ArrayList<OurOtherAppModel> getOtherAppsList() {
        return otherAppsList;
    }


}
