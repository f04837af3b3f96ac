package net.melroro;

import android.content.Context;

import java.util.Set;

import m.w_2;

import s.l0_2;
import s.o_2;

import t.l_2;

public final class ConnectionFactory implements l_2.a_2 {
    public static final ConnectionFactory INSTANCE = new ConnectionFactory();

    @Override
    public final l_2 a(Context context, Object obj, Set set) throws l0_2 {
        try {
            return new w_2(context, obj, set);
        } catch (o_2 e) {
            throw new l0_2(e);
        }
    }
}
