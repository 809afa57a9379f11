/*
 * Checks what reporting sends once a material has been shown. A reward-video load is completed
 * first so the material carries a filled-in request. The process-wide ShadowServiceProxy is then
 * replaced by a subclass that records every ReportTask passed to registerTask instead of running
 * it. Two show events and one click are fired through the material's event listener. The captured
 * reports are compared with the endpoint URLs from ServerUrlProvider and with parameters copied
 * from the material's request.
 */
package com.dallara.shadow.mediation.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallara.shadow.base.ShadowServiceProxy;
import com.dallara.shadow.mediation.MediationTestSupport;
import com.dallara.shadow.mediation.MediationTestSupport.Listener;
import com.dallara.shadow.mediation.MediationTestSupport.Source;
import com.dallara.shadow.mediation.manager.MediationManagerImpl;
import com.dallara.shadow.mediation.manager.ServerUrlProvider;
import com.dallara.shadow.mediation.source.AdMaterial;
import com.dallara.shadow.mediation.source.NativeSourceRegistry;
import com.sylavex.common.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ReportHelperTest {

    @Test
    public void shownMaterialReportsItsShowOnceAndEveryClick() throws Exception {
        MediationManagerImpl manager = MediationTestSupport.start("[" + MediationTestSupport.plan("1", "tag-fs") + "]");
        manager.putNativeSource(NativeSourceRegistry.key(1, 2), new Source(0));
        final Listener listener = new Listener();
        manager.loadRewardVideoMaterial(MediationTestSupport.SLOT, false, MediationTestSupport.scene(), listener);
        MediationTestSupport.waitFor(() -> !listener.loaded.isEmpty());
        AdMaterial material = listener.loaded.get(0);

        final List<Report> reports = new ArrayList<>();
        // The replacement wraps the current instance and overrides only registerTask, so only task
        // registration is intercepted; tasks that are not ReportTask are discarded.
        ShadowServiceProxy.instance = new ShadowServiceProxy(ShadowServiceProxy.instance) {
            @Override
            public void registerTask(Task task) {
                if (task instanceof ReportTask) {
                    reports.add(((ReportTask) task).report);
                }
            }
        };
        material.getEventListener().onAdShow();
        // The second show must add nothing. With two shows and one click, the expected total of 2
        // is one show report plus one click report.
        material.getEventListener().onAdShow();
        material.getEventListener().onAdClick();

        assertEquals(2, reports.size());
        Report show = reports.get(0);
        assertTrue(show instanceof ShowReport);
        assertEquals(new ServerUrlProvider().getSdkShowUrl(), show.getUrl());
        Map<String, String> params = show.getParams();
        assertEquals("tag-fs", params.get("tagid"));
        assertEquals("xmdsp", params.get("platform"));
        assertEquals("task", params.get("pagetype"));
        // The batch parameter must equal the batch generated for this material's request, which
        // ties the report to that load.
        assertEquals(material.getRequest().batch, params.get("batch"));
        assertEquals("2", params.get("level"));
        // Capture order is registration order, so the click report comes second; its clickcount is
        // "1" after the single onAdClick.
        Report click = reports.get(1);
        assertTrue(click instanceof ClickReport);
        assertEquals(new ServerUrlProvider().getSdkClickUrl(), click.getUrl());
        assertEquals("1", click.getParams().get("clickcount"));
    }
}
