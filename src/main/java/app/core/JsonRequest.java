/*
 * Contract for request objects that turn RequestData.Fields into a JSONObject.
 */
package app.core;

import org.json.JSONObject;

public interface JsonRequest
{
    JSONObject serialize(RequestData.Fields params);
}
