package com.dalrobex.pclient.util;

/**
 * Paging of a list answer handed to HttpAPIResponser.onSuccess; the APIs used so far answer
 * without one.
 */
public class Page {
}
