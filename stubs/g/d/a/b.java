package g.d.a;

import java.util.List;

/**
 * Stand-in for a runtime-permission library's callback. b: some or all were granted; a: some were
 * denied (never: the system will not ask again).
 */
public interface b {
    void b(List<String> granted, boolean allGranted);

    void a(List<String> denied, boolean never);
}
