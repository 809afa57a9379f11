/*
 * Reads cached analytics events from the local event database, wraps them with common request
 * parameters, hands them to the configured dispatcher as one POST request, and then deletes the
 * rows it read. uploadEvents holds the instance lock only long enough to check the report switch
 * and the providers and to queue a Task. The database read, the JSON building and the dispatch all
 * happen later on the task executor. SaveActionEventTask shares the eventDatabase and pendingCount
 * fields and calls uploadEvents(0) once its counter reaches the configured batch size.
 */
package com.sylavex.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.sylavex.codec.ParamCodec;
import com.sylavex.common.Marker;
import com.sylavex.common.ParamProvider;
import com.sylavex.common.Priority;
import com.sylavex.common.RequestInfo;
import com.sylavex.common.Task;
import com.sylavex.common.TaskDispatcher;
import com.sylavex.core.SdkManager;
import com.sylavex.db.EventDatabase;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActionEventManager {
    /**
     * Lazily created by getInstance; volatile so the double-checked locking there publishes a
     * fully built object.
     */
    public static volatile ActionEventManager instance = null;
    /**
     * SaveActionEventTask increments this counter once per stored event and compares it with
     * config.uploadBatchSize.
     */
    public AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Bound when the manager is constructed, so SdkManager must already hold a context before the
     * first getInstance call.
     */
    public EventDatabase eventDatabase = EventDatabase.getInstance(SdkManager.getInstance().getContext());

    /**
     * Mode 0 reads at most config.uploadBatchSize rows in _id order, and mode 1 reads every row.
     * Any other value queues a task that finds nothing and returns. Nothing is queued when
     * reporting is off or no task executor is available.
     */
    public final synchronized void uploadEvents(final int mode) {
        SdkManager sdk = SdkManager.instance;
        if (!sdk.config.reportEnabled) {
            return;
        }

        SdkManager.Providers providers = sdk.providers;
        if (providers == null
                || providers.getTaskExecutor() == null) {
            return;
        }

        // The executor is fetched again through SdkManager.instance; the null checks above are
        // what keep this call from failing.
        SdkManager.instance.providers.getTaskExecutor().execute(new Task() {
            @Override
            public void run() {
                Pair<String, List<String>> eventPair = null;
                if (mode == 0) {
                    // 按批量上限读取事件
                    eventPair = eventDatabase.query(String.format("SELECT _id, %s FROM %s  ORDER BY _id LIMIT %d ", "data", "events", SdkManager.instance.config.uploadBatchSize), null);
                } else if (mode == 1) {
                    // 上传所有缓存事件
                    eventPair = eventDatabase.query((String.format("SELECT _id, %s FROM %s  ORDER BY _id  ", "data", "events")), null);
                }

                // Covers both an unknown mode, which leaves eventPair unset, and a null query
                // result.
                if (eventPair == null) {
                    return;
                }

                // The second element holds each row's data column, parsed below as one JSON object
                // per row in _id order.
                List<String> eventsDataList = eventPair.second;

                int eventCount = eventsDataList.size();

                // A row that is not valid JSON throws JSONException, which ends the task before
                // dispatch, so no rows are deleted and they stay in the table.
                try {
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < eventCount; ++i) {
                        JSONObject jsonObject = new JSONObject(eventsDataList.get(i));
                        jsonArray.put(jsonObject);
                    }

                    // Common parameters are serialized and passed through ParamCodec; an empty
                    // result falls back to "{}" so the JSONObject built from it below does not
                    // fail on an empty string.
                    String params = ParamCodec.parseEncodedParams(ParamCodec.toJsonString(SdkManager.instance.providers.getCommonParams()));

                    if(TextUtils.isEmpty(params)){
                        params = "{}";
                    }

                    // 发数据
                    JSONObject paramsObj = new JSONObject(params);
                    // Events go under "param" beside the common keys, giving a body such as
                    // {...common keys..., "param":[{...},{...}], "resEncr":"1"}.
                    paramsObj.put("param" , jsonArray);

                    paramsObj.put("resEncr" , "1");

                    // Only the URL, the method and the body carry data. Headers, marker and params
                    // are null, caching is on, and the request body is what getContentType
                    // returns.
                    RequestInfo requestInfo = new RequestInfo() {
                        @Override
                        public String getUrl() {
                            return SdkManager.instance.config.reportUrl;
                        }

                        @Override
                        public boolean isCacheEnabled() {
                            return true;
                        }

                        @Override
                        public Map<String, String> getHeaders() {
                            return null;
                        }

                        @Override
                        public String getMethod() {
                            return "POST";
                        }

                        @Override
                        public Marker getMarker() {
                            return null;
                        }

                        @Override
                        public Map<String, String> getParams() {
                            return null;
                        }

                        @Override
                        public String getContentType() {
                            // With a ParamProvider, its map becomes a flat JSON object: null
                            // values become "" and null keys are dropped. With a null or empty
                            // map, or without a provider, paramsObj is sent as it is.
                            ParamProvider provider = SdkManager.instance.providers.getParamProvider();
                            if(provider != null){
                                Map<String ,String > newParams = provider.parseParams(paramsObj.toString());
                                JSONObject requestObj = new JSONObject();
                                if(newParams != null && !newParams.isEmpty()){
                                    try{
                                        Iterator<Map.Entry<String , String>> entryIterator = newParams.entrySet().iterator();
                                        while(entryIterator.hasNext()){

                                            Map.Entry<String ,String> item = entryIterator.next();
                                            String key = item.getKey();
                                            String value = item.getValue() == null ? "" : item.getValue();
                                            if(key != null){
                                                // A failed put skips only that entry, while an
                                                // exception from the iterator ends the loop and
                                                // returns whatever was collected.
                                                try{
                                                    requestObj.put(key , value);
                                                }catch (Exception e){
                                                    e.printStackTrace();
                                                }

                                            }

                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }


                                    return requestObj.toString();
                                }

                                // A provider that finds no parameters in the payload leaves it
                                // as it is rather than blanking the upload.
                            }

                            return paramsObj.toString();

                        }
                    };

                    // Without a dispatcher nothing is sent and nothing is deleted, so the events
                    // stay cached for a later call.
                    TaskDispatcher dispatcher = SdkManager.instance.providers.getDispatcher();
                    if(dispatcher != null){
                        dispatcher.dispatch(requestInfo);

                        // 删除已经上报的
                        String maxId = eventPair.first;
                        // Right after dispatch returns, removes every row whose _id is at most the
                        // value in eventPair.first; rows with larger ids remain for a later
                        // upload.
                        eventDatabase.delete(EventDatabase.Table.EVENTS.tableName, String.format("_id <= ? "), maxId);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public String getTaskId() {
                // The same fixed id is used for every upload task queued here.
                return "uploadActionEvents";
            }

            @Override
            public Priority getPriority() {
                return Priority.NORMAL;
            }
        });
    }

    /**
     * Double-checked locking on the class; the volatile field lets the unlocked first read see
     * only a complete instance.
     */
    public static ActionEventManager getInstance() {
        if (instance == null) {
            synchronized (ActionEventManager.class) {
                if (instance == null) {
                    instance = new ActionEventManager();
                }
            }
        }

        return instance;
    }
}
