package com.taltaro.gao.view.yun2;

import com.google.gson.reflect.TypeToken;
import com.taltaro.gao.data_model.TicketConfigBean_Model;

import java.util.List;

/**
 * Subclass so Gson can read the generic List<TicketConfigBean_Model> type at runtime.
 */
class TicketListTypeToken extends TypeToken<List<TicketConfigBean_Model>> {
  final NGO_Package_Ticket_Get1 host;

  TicketListTypeToken(NGO_Package_Ticket_Get1 paramNGO_Package_Ticket_Get1) {
    host = paramNGO_Package_Ticket_Get1;
  }
}
