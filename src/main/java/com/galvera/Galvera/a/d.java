package com.galvera.Galvera.a;

// Answer of the password grant: as the login view's.
final class d extends k {
}
