/*
 * Builds the ObjectBox store builder from a hand-assembled binary model containing the single
 * HistoryBean entity, then registers HistoryBean_ so the store can map that entity.
 */
package com.branolio.calculator.bean;

import io.objectbox.BoxStoreBuilder;
import io.objectbox.ModelBuilder;

public class MyObjectBox {

  public static BoxStoreBuilder builder() {
    BoxStoreBuilder builder = new BoxStoreBuilder(getModel());
    builder.entity(HistoryBean_.__INSTANCE);
    return builder;
  }

  private static byte[] getModel() {
    ModelBuilder modelBuilder = new ModelBuilder();
    modelBuilder.lastEntityId(1, 4229795927772110702L);
    // No indexes or relations exist, so both last ids are 0.
    modelBuilder.lastIndexId(0, 0L);
    modelBuilder.lastRelationId(0, 0L);
    buildEntityHistoryBean(modelBuilder);
    return modelBuilder.build();
  }

  private static void buildEntityHistoryBean(ModelBuilder modelBuilder) {
    ModelBuilder.EntityBuilder entityBuilder = modelBuilder.entity("HistoryBean");
    // Entity id 1 and property ids 1 to 4 must match HistoryBean_; lastPropertyId names 4, the
    // highest id, which belongs to type.
    entityBuilder.id(1, 4229795927772110702L).lastPropertyId(4, 884730991063906322L);
    entityBuilder.flags(1);
    entityBuilder.property("id", 6).id(1, 173566152214612227L).flags(1);
    entityBuilder.property("type", 5).id(4, 884730991063906322L).flags(4);
    entityBuilder.property("datas", 9).id(2, 7747560498120673426L);
    entityBuilder.property("time", 10).id(3, 5277462304766470959L);
    entityBuilder.entityDone();
  }

}
