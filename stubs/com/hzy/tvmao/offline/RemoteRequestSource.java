// Stand-in for the IR SDK's (Kookong/seldeno) source of local requests: loaders run by an executor against the
// local IR database that getServiceContext gives.
package com.hzy.tvmao.offline;

import com.hzy.tvmao.interf.IRequestResult;
import com.seldeno.sdk.db.DbUtils;

public abstract class RemoteRequestSource {

    public interface Loader<T> {
        T load() throws Exception;
    }

    public interface Executor {
        <T> void execute(Loader<T> source, IRequestResult<T> result);
    }

    public abstract DbUtils getServiceContext();
}
