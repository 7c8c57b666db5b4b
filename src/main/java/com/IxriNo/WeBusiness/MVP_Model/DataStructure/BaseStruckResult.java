/*
 * Wraps a parsed profile and returns its head image URL and name. When there is no profile it
 * returns empty texts, so callers need no null check.
 */
package com.IxriNo.WeBusiness.MVP_Model.DataStructure;

/**
 * The useful part of a server result: the profile it carries, read through the wrapper.
 */
public class BaseStruckResult<T extends BaseStruckResult.Profile> {

    /**
     * A head image and a name, as random user profiles have.
     */
    public interface Profile {
        String getImgUrl();

        String getName();
    }

    private final T result;

    public BaseStruckResult(T result) {
        this.result = result;
    }

    /**
     * Empty when the result carried no profile.
     */
    public String getHeadUrl() {
        return result == null ? "" : result.getImgUrl();
    }

    public String getName() {
        return result == null ? "" : result.getName();
    }
}
