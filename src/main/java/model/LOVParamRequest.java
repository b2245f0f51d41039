package model;

/**
 * One parameter of an LOV request: its key (the parameter order), data type and value.
 */
public class LOVParamRequest {

    private String mParamKey;
    private String mParamType;
    private String mParamValue;

    public LOVParamRequest(String paramKey, String paramType, String paramValue) {
        mParamKey = paramKey;
        mParamType = paramType;
        mParamValue = paramValue;
    }

    public String getParamKey() {
        return mParamKey;
    }

    public String getParamType() {
        return mParamType;
    }

    public String getParamValue() {
        return mParamValue;
    }
}
