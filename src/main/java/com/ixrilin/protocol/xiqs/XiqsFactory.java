package com.ixrilin.protocol.xiqs;

import com.ixrilin.protocol.impl.Complexfilter;
import com.ixrilin.protocol.impl.Simplefilter;
import com.ixrilin.protocol.impl.XCommand;

/**
 * Factory for creating some of Xiqs objects like filters and simple commands.
 */
public final class XiqsFactory {

    /**
     * Creates Simple filter instance
     *
     * @return simple filter instance
     */
    public static IXSimplefilter createSimplefilter() {
        // Passing null yields a new filter that keeps its default field values.
        return createSimpleFilter(null);
    }

    /**
     * Creates simple filter instance by copying provided instance of IXSimplefilter
     *
     * @param sf	instance of IXSimplefilter.
     * @return simple filter instance
     */
    public static IXSimplefilter createSimpleFilter(IXSimplefilter sf) {
        Simplefilter newsf = new Simplefilter();
        // A null source gives a fresh filter; otherwise each field is copied through the setters.
        if (sf != null) {
            newsf.setStart(sf.getStart());
            newsf.setLimit(sf.getLimit());
            newsf.setDIR(sf.getDIR());
            newsf.setQuery(sf.getQuery());
            newsf.setSORT(sf.getSORT());
            newsf.setSelect(sf.getSelect());
        }
        return newsf;
    }

    /**
     * Creates Complex filter instance
     *
     * @return Complex filter instance
     */
    public static IXComplexfilter createComplexfilter() {
        return createComplexfilter(null);
    }

    /**
     * Creates Complex filter instance by copying provided instance of
     * IXComplexfilter
     *
     * @param cf	instance of IXComplexfilter.
     * @return complex filter instance
     */
    public static IXComplexfilter createComplexfilter(IXComplexfilter cf) {
        Complexfilter newcf = new Complexfilter();
        // Copies the id and the shared filter fields; complex filters have no query to copy.
        if (cf != null) {
            newcf.setId(cf.getId());
            newcf.setStart(cf.getStart());
            newcf.setLimit(cf.getLimit());
            newcf.setDIR(cf.getDIR());
            newcf.setSORT(cf.getSORT());
            newcf.setSelect(cf.getSelect());
        }
        return newcf;
    }

    /**
     * Creates command instance with empty name and without parameters list.
     * 
     * @return IXCommand instance
     */
    public static IXCommand createCommand() {
        // The default name is an empty string, not null.
        return createCommand("");
    }

    /**
     * Creates command instance without parameters list.
     *
     * @param name of command.
     * @return IXCommand instance with empty parameters list
     */
    public static IXCommand createCommand(String name) {
        return new XCommand(name);
    }

    /**
     * Creates command instance using parameters of variable size.
     * Valid parameters types are: String, Integer, Long and filters.
     *
     * @param name		string command name 
     * @param parameters	primitive objects (String, Long, Integer and IXFilter 
     * descendants), can be nulls and must be of variable size
     * @return IXCommand instance
     * @throws InvalidArgumentTypeException
     * @throws FilterExistException
     */
    public static IXCommand createCommand(String name, Object... parameters)
            throws FilterExistException, InvalidArgumentTypeException {
        IXCommand cmd = createCommand(name);
        // Params are added in argument order and nulls are skipped. An explicit null array makes
        // this loop throw NullPointerException.
        for (Object p : parameters) {
            if (p == null) {
                continue;
            }
            if (p instanceof String) {
                cmd.addStringParam((String) p);
            } else if (p instanceof Long) {
                cmd.addLongParam((Long) p);
            } else if (p instanceof Integer) {
                cmd.addIntegerParam((Integer) p);
            } else if (p instanceof IXFilter) {
                // A second filter makes addFilter throw FilterExistException, so the partly built
                // command is never returned.
                cmd.addFilter((IXFilter) p);
            } else {
                // Building stops at the first unsupported argument.
                throw new InvalidArgumentTypeException();
            }
        }

        return cmd;
    }
}
