package com.dallara.fs.net;

import com.dallara.fs.network.Request2;

/** Same contract as Request2, under the name the feed requests use. */
public interface RequestSpec extends Request2 {
}
