/*
 * A HashMap keyed by one long that packs two ints, three shorts or four shorts, so composite
 * coordinates can look up values without key objects. Each put or get overload packs its arguments
 * with the matching buildCode and then writes or reads the single shared map. put returns the
 * value it replaced, or null. All overloads share that map, so different arities can land on the
 * same key: ints (0, 65536) and shorts (0, 1, 0) both pack to 65536.
 */
package com.valbelio.mitch.map;

import java.util.HashMap;
import java.util.Map;

public class MMap<T> {
    private Map<Long,T> map=new HashMap<>();

    public MMap() {
    }

    public T put(int kl,int kr,T value) {
        T result=null;
        try {
            if(map==null) {
                throw new Exception("map is null");
            }
            long k=buildCode(kl,kr);
            // Reads the old value before overwriting it, so put can return it.
            result=map.get(k);
            map.put(k,value);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public T get(int kl,int kr) {
        T result=null;
        try {
            if(map==null) {
                throw new Exception("map is null");
            }
            long k=buildCode(kl,kr);
            result=map.get(k);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public T put(short kmm,short kl,short kr,T value) {
        T result=null;
        try {
            if(map==null) {
                throw new Exception("map is null");
            }
            long k=buildCode(kmm,kl,kr);
            result=map.get(k);
            map.put(k,value);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public T get(short kmm,short kl,short kr) {
        T result=null;
        try {
            if(map==null) {
                throw new Exception("map is null");
            }
            long k=buildCode(kmm,kl,kr);
            result=map.get(k);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public T put(short kmm,short km,short kl,short kr,T value) {
        T result=null;
        try {
            if(map==null) {
                throw new Exception("map is null");
            }
            long k=buildCode(kmm,km,kl,kr);
            result=map.get(k);
            map.put(k,value);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public T get(short kmm,short km,short kl,short kr) {
        T result=null;
        try {
            if(map==null) {
                throw new Exception("map is null");
            }
            long k=buildCode(kmm,km,kl,kr);
            result=map.get(k);
        }
        catch(Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    //packs the parts into one long key, first part in the highest bits
    public static long buildCode(int kl,int kr) {
        // The mask stops a negative kr from sign-extending into kl's half: kl=1, kr=-1 gives
        // 0x00000001FFFFFFFF.
        return (long)kl<<32|(kr&0xFFFFFFFFL);
    }

    public static long buildCode(short kl,short km,short kr) {
        // kl is not masked, so a negative kl fills bits 32 to 63 through sign extension; (1, 2, 3)
        // packs to 0x0000000100020003 and bits 48 to 63 stay zero for a positive kl.
        return (long)kl<<32|(long)(km&0xFFFF)<<16|(kr&0xFFFF);
    }

    public static long buildCode(short klm,short kl,short km,short kr) {
        // Each part takes its own 16 bits: (1, 2, 3, 4) packs to 0x0001000200030004.
        return (long)klm<<48|(long)(kl&0xFFFF)<<32|(long)(km&0xFFFF)<<16|(kr&0xFFFF);
    }
}
