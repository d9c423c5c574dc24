// Stand-in for Umeng update (not served): the check always answers "no update".
package com.umeng.update;

/**
 * Empty, unlike Umeng's response, which describes the new version.
 */
public class UpdateResponse {
}
