/*
 * Sorts downloaded package models by ascending order number. It is a raw Comparator, so any other
 * element type throws ClassCastException in compare.
 */
package com.taltaro.gao.view.yun2;

import com.taltaro.gao.data_model.Downloaded_Package_Model;

import java.util.Comparator;

class OrderNumberComparator implements Comparator {
  final NGO_Downloaded_Package host;

  OrderNumberComparator(NGO_Downloaded_Package paramNGO_Downloaded_Package) {
    host = paramNGO_Downloaded_Package;
  }

  public int compare(Object paramObject1, Object paramObject2) {
    return compareOrder((Downloaded_Package_Model) paramObject1,
            (Downloaded_Package_Model) paramObject2);
  }

  public int compareOrder(Downloaded_Package_Model paramDownloaded_Package_Model1,
          Downloaded_Package_Model paramDownloaded_Package_Model2) {
    if (paramDownloaded_Package_Model1.getordernumber() != paramDownloaded_Package_Model2
            .getordernumber()) {
      // Negative when the first order number is smaller. For example, 3 against 7 gives -4, so 3
      // sorts first; equal numbers give 0.
      return paramDownloaded_Package_Model1.getordernumber()
              - paramDownloaded_Package_Model2.getordernumber();
    }
    return 0;
  }
}
