package com.zalravo.comm.data.role;

/**
 * Which certification flow a member goes to: shipper, carrier, logistics company or fleet boss.
 */
public enum GotoDirection {
    HZ, CARRIER, MERCHANT, BOSS
}
