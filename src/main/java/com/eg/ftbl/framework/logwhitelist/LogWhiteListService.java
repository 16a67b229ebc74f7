/*
 * Decides whether a URL is on one of two white lists, one for requests and one for responses, used
 * for ELK logging. After construction, two comma-separated property values are split into sets,
 * and later lookups test whether a URL ends with any entry. When the logtoELK flag is false, the
 * sets stay empty and both lookups return false.
 */
package com.eg.ftbl.framework.logwhitelist;

import com.google.common.collect.Sets;

import java.util.HashSet;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class LogWhiteListService {

    @Value("${logging.logtoELK:false}")
    private boolean logtoELK;

    @Value("${common.logging.logtoELK.requestLogWhiteUrl:UNKOWN}")
    private String requestLogWhiteUrl;

    @Value("${common.logging.logtoELK.responseLogWhiteUrl:UNKOWN}")
    private String responseLogWhiteUrl;

    private Set<String> requestLogWhiteUrlSet = new HashSet<String>();

    private Set<String> responseLogWhiteUrlSet = new HashSet<String>();

    @PostConstruct
    private void initLogWhiteUrl() {
        // The sets are filled only when ELK logging is on, and "UNKOWN" is the default that marks
        // a property as unset; for example "/a,/b" becomes {"/a", "/b"}, and entries are not
        // trimmed.
        if (logtoELK) {
            if (StringUtils.isNotBlank(requestLogWhiteUrl) && !"UNKOWN".equals(requestLogWhiteUrl)) {
                requestLogWhiteUrlSet = Sets.newHashSet(requestLogWhiteUrl.split(","));
            }
            if (StringUtils.isNotBlank(responseLogWhiteUrl) && !"UNKOWN".equals(responseLogWhiteUrl)) {
                responseLogWhiteUrlSet = Sets.newHashSet(responseLogWhiteUrl.split(","));
            }
        }
    }

    public boolean isInRequestWhiteList( String url) {
        // The flag is tested first, so a disabled flag always gives false.
        if (!logtoELK) {
            return false;
        }
        if (matchWhiteList(requestLogWhiteUrlSet, url)) {
        	return true;
        }
        return false;
    }
    
    public boolean isInResponseWhiteList( String url) {
        if (!logtoELK) {
            return false;
        }
        if (matchWhiteList(responseLogWhiteUrlSet, url)) {
        	return true;
        }
        return false;
    }

    // A url matches when it ends with any configured white-list entry
    private boolean matchWhiteList(Set<String> whiteUrlSet, String url) {
        // A null or empty url never matches; for example "/api/user/login" matches the entry
        // "/login".
        if (!StringUtils.isEmpty(url)) {
            for (String whiteUrl : whiteUrlSet) {
                if (url.endsWith(whiteUrl)) {
                    return true;
                }
            }
        }
        return false;
    }
    
}
