// Stand-in for the notice jar's main class: the Notice plug-in only checks that it is there.
package com.recy.sloit;

public class BBNoticeUtil {
}
