/*
 * Reads the device's current cell tower identity and reports it as a JSON array of CellRecord
 * objects. startCollecting takes one reading through the legacy CellLocation API into the static
 * lastCell. On API 26 and above it also registers, on the main thread, a listener that refreshes
 * the shared cellInfos list on each cell-location change. getCellsJson turns up to ten entries of
 * cellInfos into records, and falls back to lastCell when the list is empty or the API level is
 * below 26. Readings need ACCESS_COARSE_LOCATION, and the TelephonyManager they use is held
 * statically and set by the constructor.
 */
package com.dallara.shadow.station;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.CellIdentityCdma;
import android.telephony.CellIdentityGsm;
import android.telephony.CellIdentityLte;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellLocation;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import androidx.core.content.ContextCompat;

import com.dallara.shadow.station.model.CellRecord;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

/**
 * 基站信息采集器
 */
public class CellCollector {
    /**
     * Replaced in full by the listener on each cell-location change and iterated by getCellsJson,
     * possibly on another thread. The copy-on-write list gives that iteration a stable snapshot,
     * though a reader between clear and addAll can see it empty.
     */
    public CopyOnWriteArrayList<CellInfo> cellInfos = new CopyOnWriteArrayList();

    /**
     * The listener is registered from a post on this main-looper handler because
     * PhoneStateListener binds to the looper of the thread that creates it.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public static volatile CellCollector instance;
    /**
     * Static and overwritten by every constructor call.
     */
    public static TelephonyManager telephonyManager;
    public Context appContext;

    /**
     * Keeps the application context rather than the one passed in, so the singleton does not hold
     * an Activity.
     */
    public CellCollector(Context context) {
        this.appContext = context.getApplicationContext();
        telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Double-checked locking on the volatile field: only the first caller's context is used, and
     * later contexts are ignored.
     */
    public static CellCollector getInstance(Context context) {
        if (instance == null) {
            synchronized (CellCollector.class) {
                if (instance == null) {
                    instance = new CellCollector(context);
                }
            }
        }
        return instance;
    }

    /**
     * Result of the latest one-shot reading in startCollecting, read back by getLastCellJson as
     * the fallback.
     */
    public static CellRecord lastCell;

    /**
     * Returns silently when the context, the TelephonyManager or the coarse location permission is
     * missing. On API 26 and above each call posts a new listener registration.
     */
    @SuppressLint("MissingPermission")
    public void startCollecting() {
        try {
            if (appContext == null) return;
            if (telephonyManager == null) return;
            int checkResult = ContextCompat.checkSelfPermission(appContext,Manifest.permission.ACCESS_COARSE_LOCATION);
            if (checkResult != PackageManager.PERMISSION_GRANTED) return;

        //获取单次基站信息
        try {
            // A GSM or CDMA location whose ids are -1 makes the parser return null, which still
            // overwrites lastCell, so a failed reading clears the previous record. Other location
            // types leave lastCell unchanged.
            CellLocation location = telephonyManager.getCellLocation();
            CellRecord cellRecord;
            if (location != null) {
                String operator = telephonyManager.getNetworkOperator();
                if (location instanceof GsmCellLocation) {
                    cellRecord = parseGsmCell((GsmCellLocation) location, operator);
                    lastCell = cellRecord;
                } else if (location instanceof CdmaCellLocation) {
                    cellRecord = parseCdmaCell((CdmaCellLocation) location, operator);
                    lastCell = cellRecord;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 动态监听 API >= 26 (Android 8.0)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Only LISTEN_CELL_LOCATION is requested, so updates arrive through
                    // onCellLocationChanged, which re-reads getAllCellInfo.
                    getTelephonyManager().listen(new PhoneStateListener() {
                        @Override
                        public void onCellInfoChanged(List<CellInfo> list) {
                            super.onCellInfoChanged(list);
                            updateCellInfos(list);
                        }

                        @Override
                        public void onCellLocationChanged(CellLocation location) {
                            super.onCellLocationChanged(location);
                            try {
                                // Permission is checked again on every event because it can be
                                // revoked after registration. The catch keeps a failing read from
                                // escaping the callback.
                                if (ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    updateCellInfos(getTelephonyManager().getAllCellInfo());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // A null list keeps the previous cells. Otherwise the list is replaced
                        // wholesale rather than merged.
                        private void updateCellInfos(List<CellInfo> list) {
                            if (list == null) return;
                            cellInfos.clear();
                            cellInfos.addAll(list);
                        }
                    }, PhoneStateListener.LISTEN_CELL_LOCATION);
                }
            });
        }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null until a CellCollector has been constructed.
     */
    public static TelephonyManager getTelephonyManager() {
        return telephonyManager;
    }

    /**
     * 返回当前或最近基站信息
     */
    public JSONArray getCellsJson() {
        // Converts at most ten usable cells in list order, and skipped cells do not count toward
        // the ten. If cellInfos is non-empty but every entry is skipped or of another type, such
        // as WCDMA or NR, an empty array is returned and lastCell is not consulted. An exception
        // mid-loop returns the records built so far.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (cellInfos != null && !cellInfos.isEmpty()) {
                JSONArray jsonArray = new JSONArray();
                try {
                    int count = 0;
                    for (CellInfo info : cellInfos) {
                        if (count >= 10) break;
                        CellRecord record = null;
                        if (info instanceof CellInfoGsm) {
                            CellIdentityGsm ident = ((CellInfoGsm) info).getCellIdentity();
                            int lac = ident.getLac();
                            int cid = ident.getCid();
                            // Cells whose lac or cid is unavailable are dropped. An unknown mcc or
                            // mnc is left null.
                            if (isUnavailable(lac) || isUnavailable(cid)) continue;
                            record = new CellRecord();
                            record.type = CellRecord.TYPE_GSM;
                            // From API 28 the string getters are used, which keep leading zeros
                            // (mnc "01" rather than "1") and return null when the value is
                            // unknown. Older levels format the int and map the unavailable marker
                            // to null.
                            record.mcc = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ident.getMccString()
                                    : (isUnavailable(ident.getMcc()) ? null : String.valueOf(ident.getMcc()));
                            record.mnc = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ident.getMncString()
                                    : (isUnavailable(ident.getMnc()) ? null : String.valueOf(ident.getMnc()));
                            record.lac = String.valueOf(lac);
                            record.cid = String.valueOf(cid);
                            CellSignalStrengthGsm signal = ((CellInfoGsm) info).getCellSignalStrength();
                            if (signal != null) {
                                // ASU level, not dBm. Its scale differs by technology, so values
                                // from different cell types are not directly comparable.
                                record.signalStrength = String.valueOf(signal.getAsuLevel());
                            }
                        } else if (info instanceof CellInfoLte) {
                            CellIdentityLte ident = ((CellInfoLte) info).getCellIdentity();
                            int tac = ident.getTac();
                            int ci = ident.getCi();
                            if (isUnavailable(tac) || isUnavailable(ci)) continue;
                            record = new CellRecord();
                            record.type = CellRecord.TYPE_LTE;
                            record.mcc = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ident.getMccString()
                                    : (isUnavailable(ident.getMcc()) ? null : String.valueOf(ident.getMcc()));
                            record.mnc = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? ident.getMncString()
                                    : (isUnavailable(ident.getMnc()) ? null : String.valueOf(ident.getMnc()));
                            // LTE tac and ci go into the lac and cid fields, so every record type
                            // has the same JSON shape.
                            record.lac = String.valueOf(tac);
                            record.cid = String.valueOf(ci);
                            CellSignalStrengthLte signal = ((CellInfoLte) info).getCellSignalStrength();
                            if (signal != null) {
                                record.signalStrength = String.valueOf(signal.getAsuLevel());
                            }
                        } else if (info instanceof CellInfoCdma) {
                            CellIdentityCdma ident = ((CellInfoCdma) info).getCellIdentity();
                            int networkId = ident.getNetworkId();
                            int baseStationId = ident.getBasestationId();
                            if (isUnavailable(networkId) || isUnavailable(baseStationId)) continue;
                            record = new CellRecord();
                            record.type = CellRecord.TYPE_CDMA;
                            // CellIdentityCdma offers no mcc, so it is taken from the first three
                            // characters of the network operator, and the CDMA system id is stored
                            // as mnc, as in parseCdmaCell.
                            TelephonyManager tm = getTelephonyManager();
                            if (tm != null) {
                                String op = tm.getNetworkOperator();
                                if (op != null && op.length() >= 3) {
                                    record.mcc = op.substring(0, 3);
                                }
                            }
                            record.mnc = String.valueOf(ident.getSystemId());
                            record.lac = String.valueOf(networkId);
                            record.cid = String.valueOf(baseStationId);
                            CellSignalStrengthCdma signal = ((CellInfoCdma) info).getCellSignalStrength();
                            if (signal != null) {
                                record.signalStrength = String.valueOf(signal.getAsuLevel());
                            }
                        }
                        if (record != null) {
                            jsonArray.put(record.toJson());
                            count++;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return jsonArray;
            }
            // cellInfos为空，返回最近一次基站
            return getLastCellJson();
        }
        // API < 26 (Android 8.0-)，返回最近一次基站
        return getLastCellJson();
    }

    /**
     * 返回最近一次基站信息
     */
    private JSONArray getLastCellJson() {
        // Returns an empty array, not null, when there is no stored reading.
        JSONArray jsonArray = new JSONArray();
        if (lastCell != null) {
            jsonArray.put(lastCell.toJson());
        }
        return jsonArray;
    }

    /**
     * -1 marks an unknown lac or cid, and then null is returned. Operator "46000" gives mcc "460"
     * and mnc "00". All remaining MNC digits are taken, so "310260" gives mnc "260". Operators shorter
     * than 5 characters leave mcc and mnc null.
     */
    private CellRecord parseGsmCell(GsmCellLocation location, String networkOperator) {
        int lac = location.getLac();
        int cid = location.getCid();
        if (lac != -1 && cid != -1) {
            CellRecord record = new CellRecord();
            record.type = CellRecord.TYPE_GSM;
            record.lac = String.valueOf(lac);
            record.cid = String.valueOf(cid);
            if (networkOperator != null && networkOperator.length() >= 5) {
                record.mcc = networkOperator.substring(0, 3);
                record.mnc = networkOperator.substring(3);
            }
            return record;
        }
        return null;
    }

    /**
     * Uses -1 as the unknown marker. For example, operator "46003" with system id 13824 gives mcc
     * "460" and mnc "13824". An operator shorter than 3 characters leaves mcc null, while mnc is
     * set whenever a record is returned.
     */
    private CellRecord parseCdmaCell(CdmaCellLocation location, String networkOperator) {
        int networkId = location.getNetworkId();
        int baseStationId = location.getBaseStationId();
        if (networkId != -1 && baseStationId != -1) {
            CellRecord record = new CellRecord();
            record.type = CellRecord.TYPE_CDMA;
            record.lac = String.valueOf(networkId);
            record.cid = String.valueOf(baseStationId);
            if (networkOperator != null && networkOperator.length() >= 3) {
                record.mcc = networkOperator.substring(0, 3);
            }
            record.mnc = String.valueOf(location.getSystemId());
            return record;
        }
        return null;
    }

    /**
     * Integer.MAX_VALUE is the platform's CellInfo.UNAVAILABLE value returned by the CellIdentity
     * getters. The legacy CellLocation path uses -1 instead.
     */
    private boolean isUnavailable(int value) {
        return value == Integer.MAX_VALUE;
    }


}
