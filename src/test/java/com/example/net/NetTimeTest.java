package com.example.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.hc.u8x_ceque.bean.Bean_NetParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;

/** 向服务器取时间：本机替身 Srv_TimeServerStub 应答，只连 127.0.0.1 */
@RunWith(RobolectricTestRunner.class)
public class NetTimeTest {

    @Test
    public void getsServerTime() throws Exception {
        Srv_TimeServerStub srv = new Srv_TimeServerStub(0);
        srv.start();
        try {
            Bean_NetParam.strMoRenIp = "127.0.0.1";
            Bean_NetParam.nMoRenPort = srv.getPort();
            long t0 = System.currentTimeMillis();
            String str = NetTime.getNetTime(new SQLConfiguration());
            // The text has whole seconds only, so the margins of 2000 ms below t0 and 1000 ms
            // above now absorb the dropped milliseconds and small delays.
            long t = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(str).getTime();
            assertTrue(str, t >= t0 - 2000 && t <= System.currentTimeMillis() + 1000);
        } finally {
            srv.stop();
        }
    }

    @Test
    public void nobodyListeningGivesEmpty() throws Exception {
        // Port 0 gets a free port from the system, and closing it at once leaves a port where
        // nothing listens.
        ServerSocket s = new ServerSocket(0);
        s.close();
        Bean_NetParam.strMoRenIp = "127.0.0.1";
        Bean_NetParam.nMoRenPort = s.getLocalPort();
        assertEquals("", NetTime.getNetTime(new SQLConfiguration()));
    }
}
