// Stand-in for the ByteDance DP content SDK (com.bytedance.sdk.dp, not served): settings of the author page's tabs.
package com.bytedance.sdk.dp.proguard.author;

public class AuthorTabParams {
}
