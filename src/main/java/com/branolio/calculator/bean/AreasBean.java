/*
 * Three-level tree of named areas: each node carries id, name, parent_id and is_hot, and the top
 * two levels hold a list of children.
 */
package com.branolio.calculator.bean;

import java.util.List;

public class AreasBean {

        public int id;
        public String name;
        public int parent_id;
        public int is_hot;
        public List<ChildrenBeanX> children;

        public static class ChildrenBeanX {

            public int id;
            public String name;
            public int parent_id;
            public int is_hot;
            public List<ChildrenBean> children;

            /**
             * Leaf level: it has no children list, so the tree stops here.
             */
            public static class ChildrenBean {

                public int id;
                public String name;
                public int parent_id;
                public int is_hot;
            }
        }
}
