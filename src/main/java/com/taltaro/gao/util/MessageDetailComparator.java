/*
 * Comparator that sorts message models by their IDs parsed as integers, smallest first.
 */
package com.taltaro.gao.util;

import com.taltaro.gao.data_model.Message_Detail_Model;

import java.util.Comparator;

public class MessageDetailComparator implements Comparator {

    // Orders messages by numeric ID, ascending
    public int compareMessages(
            Message_Detail_Model message1, Message_Detail_Model message2) {

        // Parsing makes "10" sort after "9"; a non-numeric ID throws NumberFormatException out of
        // the sort.
        int firstId = Integer.valueOf(message1.getmyMessageId()).intValue();
        int secondId = Integer.valueOf(message2.getmyMessageId()).intValue();


        // An explicit three-way result avoids the overflow that subtracting the two ints could
        // cause.
        return firstId < secondId ? -1 : (firstId == secondId ? 0 : 1);


    }

    @Override
    public int compare(Object o1, Object o2) {
        return this.compareMessages((Message_Detail_Model) o1, (Message_Detail_Model) o2);
    }


}
