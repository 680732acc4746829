package com.valrilix.kkt.model;

import c.b.ag;

public interface IReset {

    ag<Boolean> reset(String password);
}
