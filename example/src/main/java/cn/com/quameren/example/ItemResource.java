/*
 * Serves a JSON "items" resource over JAX-RS: GET looks an id up in a fixed table, and POST checks
 * two form fields. Each failure is collected on an exception and handed to
 * ExceptionResponseBuilder, which turns it into the response. GET gives the plain error answer,
 * and POST asks for the wrapped one.
 */
package cn.com.quameren.example;

import cn.com.quameren.exception.BadRequestException;
import cn.com.quameren.exception.NotFoundException;
import cn.com.quameren.exception.util.ExceptionResponseBuilder;

import java.util.Collections;
import java.util.Map;

import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Items of a shop: error answers come from ExceptionResponseBuilder, and FaultCallStackFilter
 * records each one.
 */
@Path("items")
@Produces(MediaType.APPLICATION_JSON)
public class ItemResource {

    /**
     * Only id "1" exists, and singletonMap is immutable, so the table never changes at run time.
     */
    private static final Map<String, String> ITEMS = Collections.singletonMap("1", "pen");

    @GET
    @Path("{id}")
    public Response get(@PathParam("id") String id) {
        // A missing id becomes the NotFoundException's own response (status 404) instead of
        // escaping the method.
        try {
            return Response.ok(Collections.singletonMap("name", find(id))).build();
        } catch (NotFoundException e) {
            return ExceptionResponseBuilder.build(e);
        }
    }

    private static String find(String id) throws NotFoundException {
        String name = ITEMS.get(id);
        if (name == null) {
            NotFoundException e = new NotFoundException();
            // Only a key is given here, so the message text comes from the message bundle, as the
            // bundle test shows for key-only rejects.
            e.reject("item.notfound");
            throw e;
        }
        return name;
    }

    @POST
    public Response create(@FormParam("name") String name, @FormParam("price") String price) {
        BadRequestException e = new BadRequestException();
        // Both checks run before hasErrors is read, so a request missing both fields reports both
        // errors in one response.
        e.rejectIfTrue(name == null || name.isEmpty(), "item.name.empty");
        e.rejectIfTrue(price == null || price.isEmpty(), "item.price.empty", "price is required");
        if (e.hasErrors()) {
            // Passing true wraps the errors as {success: false, errors: [...]}; status 400 is
            // kept.
            return ExceptionResponseBuilder.build(e, true);
        }
        return Response.ok().build();
    }
}
