/*
 * Turns the random user response into a Profile that BaseStruckResult can wrap: fromJson takes the
 * first entry of the data array and keeps only its head URL and name.
 */
package com.IxriNo.WeBusiness.MVP_Model.DataStructure;

import org.json.JSONArray;
import org.json.JSONObject;

import priv.songxusheng.easyjson.ESONArray;
import priv.songxusheng.easyjson.ESONObject;

/**
 * The random user response: {"code":200,"data":[{"head":"...","name":"..."}]}.
 */
public class NetUserInfoResult {

    public static class ResultBean implements BaseStruckResult.Profile {
        private final String head;
        private final String name;

        public ResultBean(String head, String name) {
            this.head = head;
            this.name = name;
        }

        /**
         * Reads the first user of "data" from the whole response JSON. A missing or empty "data"
         * gives empty head and name.
         */
        public static ResultBean fromJson(Object json) {
            // A response without "data" falls back to a new empty array, so the next step never
            // works on null.
            ESONArray data = ESONArray.getESONArray(ESONObject.getESONObject(json).getJSONValue("data", new JSONArray()));
            // On an empty array, index 0 gives the empty JSONObject default, so
            // {"code":200,"data":[]} yields head "" and name "". "code" and any further entries
            // are never read.
            ESONObject user = ESONObject.getESONObject(data.getArrayValue(0, new JSONObject()));
            return new ResultBean(user.getJSONValue("head", ""), user.getJSONValue("name", ""));
        }

        @Override
        public String getImgUrl() {
            return head;
        }

        @Override
        public String getName() {
            return name;
        }
    }
}
