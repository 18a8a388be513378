/*
 * Immutable value for one resolved DNS record: owner name, numeric record type, TTL and a
 * timestamp. Equality and hashing use all four fields, so two records that differ only in
 * timestamp are not equal.
 */
package com.networkbench.agent.impl.plugin.dns.resolver.record;

import java.util.Locale;

public final class DnsRecord {

    public static final int TYPE_A = 0x01;
    public static final int TYPE_CNAME = 0x05;

    public final String name;
    public final int type;
    public final int ttl;
    public final long timestamp;

    public DnsRecord(String name, int type, int ttl, long timestamp) {
        this.name = name;
        this.type = type;
        this.ttl = ttl;
        this.timestamp = timestamp;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || !(o instanceof DnsRecord)) {
            return false;
        }

        DnsRecord record = (DnsRecord) o;

        return name.equals(record.name) && type == record.type
            && ttl == record.ttl && timestamp == record.timestamp;
    }

    @Override
    public int hashCode() {
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + type;
        result = 31 * result + ttl;
        // Folds the 64-bit timestamp into 32 bits by XORing its high half into its low half, the
        // same scheme Long.hashCode uses.
        result = 31 * result + (int) (timestamp ^ (timestamp >>> 32));
        return result;
    }

    public boolean isTypeA() {
        return type == TYPE_A;
    }

    @Override
    public String toString() {
        // Types other than 1 and 5 print as "type-" plus the number; for example, 28 gives
        // "type-28".
        String typeStr = (type == TYPE_A) ? "A" : ((type == TYPE_CNAME) ? "CNAME" : "type-" + type);
        return String.format(Locale.ENGLISH, "%s\t%s\t%d", typeStr, name, ttl);
    }

}
